/*
 * Read and write user and push tokens, and clear them.
 */
package com.valvilix.cappuccino.core.data.network

interface TokenManager {
    fun getUserToken(): String?
    fun setUserToken(token: String)

    fun getPushToken(): String?
    fun setPushToken(token: String)

    fun clear()
}
