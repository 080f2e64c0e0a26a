package com.valvilix.cappuccino.core.utils

import com.valvilix.cappuccino.BuildConfig

object Environment {

    fun isProduction() = BuildConfig.FLAVOR.contains("production")

    /**
     * Any flavor whose name contains "production" gets the prod hosts.
     */
    private fun getCloudRunSuffix() =
        if (isProduction()) "-prod.service.example" else "-dev.service.example"

    val apiUrl get() = "https://api-v2${getCloudRunSuffix()}"

    val avatarUploadUrl get() = "https://avatar-upload${getCloudRunSuffix()}"

    val baristaUrl get() = "https://barista-timeline${getCloudRunSuffix()}"

    val phoneVerifUrl get() = "https://phone-verif${getCloudRunSuffix()}"

    val uploadBeanUrl get() = "https://upload-bean${getCloudRunSuffix()}"

    val subscriptionUrl get() = "https://subscriptions${getCloudRunSuffix()}"

    val TERMS = "https://app.example/c/legal/terms"
    val PRIVACY = "https://app.example/c/legal/privacy"

}
