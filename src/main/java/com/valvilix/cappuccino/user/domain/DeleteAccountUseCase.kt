/*
 * Deletes the user's account on the server and, only when that succeeds, wipes local state: the
 * sign-in session, the stored user, repository data, analytics, the token manager and the cache
 * directory. If the server call fails, its error is passed through and nothing local is touched.
 */
package com.valvilix.cappuccino.user.domain

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.login.domain.SignInManager
import java.io.File
import javax.inject.Inject
import javax.inject.Named

class DeleteAccountUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
    @Named("cacheDir") private val cacheDir: File,
    private val signInManager: SignInManager,
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager
) {

    /**
     * Returns Success(true) after the local cleanup, or a Failure carrying the server's error.
     */
    suspend fun get(): Response<Failure, Boolean> {
        // Any Response that is neither Success nor Failure is turned into Failure.ErrorEmpty.
        return when (val response = cappuccinoRepository.deleteAccount()) {
            is Response.Success -> {
                // Sign-out and local clearing run only after the server has confirmed the
                // deletion, so a failed request leaves the user signed in with data intact.
                signInManager.signOut()
                userManager.deleteAccount()
                cappuccinoRepository.clear()
                Analytics.clear()
                userTokenManager.clear()

                // The Boolean result of deleteRecursively is ignored, so a partly deleted cache
                // still yields Success(true).
                cacheDir.deleteRecursively()

                Response.Success(true)
            }
            is Response.Failure -> Response.Failure(response.error)
            else -> Response.Failure(Failure.ErrorEmpty())
        }
    }

}
