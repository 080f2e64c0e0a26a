/*
 * Implements SignInRepository by passing verify and check straight to the injected
 * PhoneVerificationDataSource, with no caching, mapping or checks of its own.
 */
package com.valvilix.cappuccino.login.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.login.domain.BackendPhoneVerifySession
import com.valvilix.cappuccino.login.domain.SignInRepository
import javax.inject.Inject

class SignInDataRepository @Inject constructor(
    private val phoneVerificationDataSource: PhoneVerificationDataSource
) : SignInRepository {

    override suspend fun verify(phoneNumber: String): Response<Failure, BackendPhoneVerifySession> {
        return phoneVerificationDataSource.verify(
            phoneNumber
        )
    }

    override suspend fun check(
        code: String,
        session: BackendPhoneVerifySession
    ): Response<Failure, String> {
        // The session must be the one verify returned, since the data source reuses its tokens and
        // phone number.
        return phoneVerificationDataSource.check(code, session)
    }

}
