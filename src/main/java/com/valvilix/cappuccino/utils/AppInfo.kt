/*
 * Exposes the app's install date as a nullable read-only value.
 */
package com.valvilix.cappuccino.utils

import java.util.Date

interface AppInfo {
    val appInstallDate: Date?
}
