package com.valvilix.cappuccino.login.domain

/**
 * The backend verification session SignInManager keeps between verify and check.
 */
class BackendSession(val session: BackendPhoneVerifySession)
