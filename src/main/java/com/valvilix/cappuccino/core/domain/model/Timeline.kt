/*
 * Holds one timeline entry as a value that can pass through an Android Parcel: its id, bean id,
 * user name, optional start and duration, and kind. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order.
 */
package com.valvilix.cappuccino.core.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Timeline(
    val id: String,
    val beanId: String,
    val userName: String,
    val start: Long?,
    val duration: Long?,
    val type: TimelineType
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Timeline> {
        override fun createFromParcel(parcel: Parcel): Timeline {
            return Timeline(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                TimelineType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Timeline?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(beanId)
        parcel.writeString(userName)
        // Each nullable Long is written as a 0/1 flag, with the value following only when it is
        // present. For example, a null start and a duration of 5000 write 0, 1, 5000, and reading
        // the flag first keeps 0L distinct from null.
        if (start == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(start)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(type.name)
    }
}
