/*
 * Holds the two tokens and the phone number of one backend verification.
 */
package com.valvilix.cappuccino.login.domain

data class BackendPhoneVerifySession(val publicToken: String, val secretToken: String, val phone: String)
