/*
 * Defines a two-step phone check. verify starts a session for a number, and check takes the code
 * with that same session and yields a token string or a Failure.
 */
package com.valvilix.cappuccino.login.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.login.domain.BackendPhoneVerifySession

interface PhoneVerificationDataSource {
    suspend fun verify(phoneNumber: String): Response<Failure, BackendPhoneVerifySession>
    suspend fun check(
        verificationCode: String,
        session: BackendPhoneVerifySession
    ): Response<Failure, String>
}
