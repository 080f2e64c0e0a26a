/*
 * A Timber tree that forwards log messages to Instabug's log at a mapped severity.
 */
package com.valvilix.cappuccino.core.utils

import android.util.Log
import com.instabug.library.logging.InstabugLog
import timber.log.Timber

class InstabugReportingTree : Timber.Tree() {

    /**
     * The tag and throwable are dropped, so only the message text reaches Instabug.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> {
                // Verbose and debug messages are not forwarded
            }
            // INFO is sent at debug level, and both ASSERT and ERROR are sent as errors.
            Log.INFO -> InstabugLog.d(message)
            Log.WARN -> InstabugLog.w(message)
            Log.ASSERT -> InstabugLog.e(message)
            Log.ERROR -> InstabugLog.e(message)
        }
    }
}
