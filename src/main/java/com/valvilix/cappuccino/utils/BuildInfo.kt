/*
 * Fixed build constants: version code, version name and application id.
 */
package com.valvilix.cappuccino.utils

object BuildInfo {
    const val versionCode: Int = 120
    const val versionName: String = "1.7.5.120"
    const val appId: String = "fm.cappuccino"
}
