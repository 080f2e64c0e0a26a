package com.valvilix.cappuccino.core.utils

import com.valvilix.cappuccino.BuildConfig

object Environment {

    fun isProduction() = BuildConfig.FLAVOR.contains("production")

    /**
     * Any flavor whose name contains "production" gets the prod hosts.
     */
    private fun getCloudRunSuffix() =
        if (isProduction()) "-prod.service.example" else "-dev.service.example"

    fun getApiUrl() = "https://api-v2${getCloudRunSuffix()}"

    fun getAvatarUploadUrl() = "https://avatar-upload${getCloudRunSuffix()}"

    fun getBaristaUrl() = "https://barista-timeline${getCloudRunSuffix()}"

    fun getPhoneVerifUrl() = "https://phone-verif${getCloudRunSuffix()}"

    fun getUploadBeanUrl() = "https://upload-bean${getCloudRunSuffix()}"

    fun getSubscriptionUrl() = "https://subscriptions${getCloudRunSuffix()}"

    val TERMS = "https://app.example/c/legal/terms"
    val PRIVACY = "https://app.example/c/legal/privacy"

}
