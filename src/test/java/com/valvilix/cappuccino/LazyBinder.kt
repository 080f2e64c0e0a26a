package com.valvilix.cappuccino

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * A binder that creates the service behind it when a client first uses it, as the system starts a bound service on the
 * first bindService: the app's media browser service is built only when the app connects to it.
 */
class LazyBinder(private val create: () -> IBinder?) : Binder() {
    private val target by lazy(create)

    override fun queryLocalInterface(descriptor: String): IInterface? = target?.queryLocalInterface(descriptor)
    override fun getInterfaceDescriptor(): String? = target?.interfaceDescriptor
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = target?.transact(code, data, reply, flags) ?: false
}
