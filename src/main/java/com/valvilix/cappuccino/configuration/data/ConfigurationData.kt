/*
 * Holds the remote configuration as Gson maps it from JSON, with every field nullable so that
 * absent keys stay null. It serves the AbstractConfiguration contract, filling in default refresh
 * intervals where the JSON gives none.
 */
package com.valvilix.cappuccino.configuration.data

import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.google.gson.annotations.SerializedName

data class ConfigurationData(
    @SerializedName("forceUpdate") val forceUpdate: Boolean?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("requestBackoffFactor") val requestBackoffFactor: Int?,
    @SerializedName("requestBackoffMaximum") val requestBackoffMaximum: Int?,
    @SerializedName("requestBackoffMinimum") val requestBackoffMinimum: Int?,
    @SerializedName("requestMaximumRetry") val requestMaximumRetry: Int?,
    @SerializedName("emailContact") val emailContact: String?,
    @SerializedName("enabledFeatures") val enabledFeatures: List<String>?,
    @SerializedName("configRefreshFailureInterval") val configRefreshFailureInterval: Int?,
    @SerializedName("configRefreshSuccessInterval") val configRefreshSuccessInterval: Int?,
    @SerializedName("signIn") val signIn: SignInConfiguration?
) : AbstractConfiguration {
    companion object {
        /**
         * 60 * 60 * 6 = 21600, used whenever configRefreshSuccessInterval is null.
         */
        const val SUCCESS_INTERVAL_DEFAULT = 60 * 60 * 6
        /**
         * 60 * 5 = 300, used whenever configRefreshFailureInterval is null.
         */
        const val FAILURE_INTERVAL_DEFAULT = 60 * 5
    }

    /**
     * A null tag yields an empty string as the hash.
     */
    override fun getHash() = tag ?: ""

    override val successInterval: Long
        get() = configRefreshSuccessInterval?.toLong() ?: SUCCESS_INTERVAL_DEFAULT.toLong()

    override val failureInterval: Long
        get() = configRefreshFailureInterval?.toLong() ?: FAILURE_INTERVAL_DEFAULT.toLong()

    /**
     * Reports every instance as valid, even when all of its fields are null.
     */
    override fun valid() = true
}
