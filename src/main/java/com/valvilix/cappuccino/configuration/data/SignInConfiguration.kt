/*
 * Works out which sign-in providers are disabled for a phone number by checking its start against
 * the configured prefixes.
 */
package com.valvilix.cappuccino.configuration.data

import com.google.gson.annotations.SerializedName

data class SignInConfiguration(val disablePrefixForProvider: ArrayList<PairPrefixProvider>?) {
    fun disabledProvidersFor(phoneNumber: String): List<Provider> {
        val providers = mutableListOf<Provider>()
        if (DISABLE_FIREBASE_AUTH) {
            providers.add(Provider.FIREBASE)
        }
        disablePrefixForProvider?.forEach {
            // Entries missing a prefix or provider are skipped. Each matching entry adds its
            // provider, so duplicates can occur: prefixes "+3" and "+33" both match "+331".
            if (it.provider != null && it.prefix != null && phoneNumber.startsWith(it.prefix)) {
                providers.add(it.provider)
            }
        }
        return providers
    }

    data class PairPrefixProvider(@SerializedName("prefix") val prefix: String?, @SerializedName("provider") val provider: Provider? = Provider.UNKNOWN)
}
