/*
 * Chooses the backend host for each service from the build flavor. A system property can send
 * every service to a single local server instead.
 */
package com.valvilix.cappuccino.core.utils

import com.valvilix.cappuccino.BuildConfig

object Environment {

    /**
     * This is a substring match, so any flavor name containing "production" counts as production.
     */
    fun isProduction() = BuildConfig.FLAVOR.contains("production")

    private fun getCloudRunSuffix() =
        if (isProduction()) "-prod.service.example" else "-dev.service.example"

    /** The setting `cappuccino.server` (system property), when set, points every host at the local backend replacement. */
    private val server get() = System.getProperty("cappuccino.server")

    val apiUrl get() = server ?: "https://api-v2${getCloudRunSuffix()}"

    val avatarUploadUrl get() = server ?: "https://avatar-upload${getCloudRunSuffix()}"

    val baristaUrl get() = server ?: "https://barista-timeline${getCloudRunSuffix()}"

    val phoneVerifUrl get() = server ?: "https://phone-verif${getCloudRunSuffix()}"

    val uploadBeanUrl get() = server ?: "https://upload-bean${getCloudRunSuffix()}"

    val subscriptionUrl get() = server ?: "https://subscriptions${getCloudRunSuffix()}"

    /**
     * These legal links are fixed and ignore both the flavor and the server override.
     */
    val TERMS = "https://app.example/c/legal/terms"
    val PRIVACY = "https://app.example/c/legal/privacy"

}
