/*
 * Keeps the latest push token and user token in memory for TokenManager. Each getter returns an
 * empty string while its token is unset, and clear sets both back to null. Nothing is persisted,
 * so each new instance starts with both unset.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.valvilix.cappuccino.core.data.network.TokenManager
import javax.inject.Inject
import timber.log.Timber

class FirebaseTokenManager @Inject constructor() : TokenManager {

    var lastKnowToken: String? = null
    var lastKnowUserToken: String? = null

    override fun getPushToken(): String = lastKnowToken.orEmpty()
    override fun setPushToken(value: String) {
            lastKnowToken = value
        }

    override fun getUserToken(): String = lastKnowUserToken.orEmpty()
    override fun setUserToken(value: String) {
            Timber.v("New Firebase user token received")
            lastKnowUserToken = value
        }

    override fun clear() {
        lastKnowToken = null
        lastKnowUserToken = null
    }
}
