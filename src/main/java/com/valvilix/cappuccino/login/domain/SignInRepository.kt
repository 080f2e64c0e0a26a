/*
 * Declares the two backend steps: verify a phone number to get a session, then check a code
 * against that session.
 */
package com.valvilix.cappuccino.login.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure

interface SignInRepository {
    suspend fun verify(phoneNumber: String): Response<Failure, BackendPhoneVerifySession>
    suspend fun check(code: String, session: BackendPhoneVerifySession): Response<Failure, String>
}
