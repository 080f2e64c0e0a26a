package com.valvilix.cappuccino.user.data

import android.content.Context

/**
 * Attribution setup for the purchases SDK. The Adjust SDK is not part of the app, so no Adjust
 * device id exists: the purchases SDK collects the device identifiers and gets a null Adjust id.
 * The context parameter matches UserModule's provider.
 */
class AdjustDataSourceImpl(
    context: Context,
    private val purchasesDataSource: PurchasesDataSource
) : AdjustDataSource {

    override fun initialize() {
        purchasesDataSource.collectDeviceIdentifiers()
        purchasesDataSource.setAdjustID(null)
    }
}
