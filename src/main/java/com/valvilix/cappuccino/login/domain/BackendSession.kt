package com.valvilix.cappuccino.login.domain

/**
 * Private to this file, so nothing outside it can use it.
 */
private class BackendSession(val session: BackendPhoneVerifySession)
