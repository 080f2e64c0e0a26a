/*
 * Declares how the current configuration id is saved, read and removed, plus the default id.
 */
package com.valvilix.cappuccino.configuration.domain

interface ConfPreferences {

    fun save(confId: String): Boolean

    fun remove()

    fun getCurrent(): String

    fun isFirstLaunchForRemoveConf(): Boolean
}

const val CURRENT_CONF_DEFAULT = "conf"
