package com.valvilix.cappuccino.core.data.firebase

import com.valvilix.cappuccino.core.data.network.TokenManager
import javax.inject.Inject
import timber.log.Timber

/**
 * Both tokens read as empty strings, never null, until they are set and again after clear.
 */
class FirebaseTokenManager @Inject constructor() : TokenManager {

    var lastKnowToken: String? = null
    var lastKnowUserToken: String? = null

    override var pushToken: String
        get() = lastKnowToken.orEmpty()
        set(value) {
            lastKnowToken = value
        }

    override var userToken: String
        get() = lastKnowUserToken.orEmpty()
        set(value) {
            // Logs only that a token arrived, not its value.
            Timber.v("New Firebase user token received")
            lastKnowUserToken = value
        }

    override fun clear() {
        lastKnowToken = null
        lastKnowUserToken = null
    }
}
