/*
 * Talks to the phone verification service through two calls that share one session. verify makes a
 * random public token and a SHA-1 hash over that token, a secret from Secrets and the phone
 * number. It sends both as a Basic header and returns them as a BackendPhoneVerifySession. check
 * sends that same header with the code and returns the service's token. Every exception is logged
 * and turned into a Failure by parseHttpException.
 */
package com.valvilix.cappuccino.login.data

import android.content.Context
import android.util.Base64
import com.valvilix.cappuccino.Secrets
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.phoneverif.CheckBody
import com.valvilix.cappuccino.core.data.phoneverif.PhoneVerificationDataService
import com.valvilix.cappuccino.core.data.phoneverif.VerifyBody
import com.valvilix.cappuccino.login.domain.BackendPhoneVerifySession
import com.valvilix.cappuccino.timeline.data.parseHttpException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom
import timber.log.Timber

class BackendPhoneVerificationDataSource @Inject constructor(
    private val phoneVerificationService: PhoneVerificationDataService,
    context: Context
) : PhoneVerificationDataSource {

    private val secretToken = Secrets().getbackSign("com.valvilix.cappuccino")

    private val tokenRandom = SecureRandom().asKotlinRandom()

    private fun verifyPhoneTokens(phoneNumber: String): Pair<String, String> {
        // Forty independent picks from the 16 characters a–f and 0–9, drawn from a SecureRandom,
        // give a 40-character lowercase hex string.
        val publicToken = (1..40).map { ('a'..'f') + ('0'..'9') }.map { it.random(tokenRandom) }
            .joinToString("")
        val utf8 = MessageDigest.getInstance("SHA-1")
        // Each of the 20 SHA-1 bytes becomes two hex digits, so 0x0a gives "0a" and -1 gives "ff",
        // for 40 characters in all.
        val hash = utf8.digest(
            "${publicToken}${secretToken}${phoneNumber}".toByteArray(Charsets.UTF_8)
        ).joinToString("") { String.format("%02x", it) }
        return publicToken to hash
    }

    private fun BackendPhoneVerifySession.toHeader(): String {
        // Inside this extension, this.secretToken is the session's field, which holds the hash,
        // not the class's secret. The header is "Basic " plus the Base64 of "publicToken:hash",
        // with no line breaks.
        val auth = "${this.publicToken}:${this.secretToken}"
        val auth64: String =
            Base64.encodeToString(auth.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return "Basic $auth64"
    }

    override suspend fun verify(phoneNumber: String): Response<Failure, BackendPhoneVerifySession> {
        return try {
            val (publicToken, secretToken) = verifyPhoneTokens(phoneNumber)
            val authInfo = BackendPhoneVerifySession(
                publicToken = publicToken,
                secretToken = secretToken,
                phone = phoneNumber
            )
            phoneVerificationService.verify(authInfo.toHeader(), VerifyBody(phoneNumber))
            Response.Success(authInfo)
        } catch (ex: Exception) {
            Timber.e(ex)
            Response.Failure(parseHttpException(ex))
        }
    }

    override suspend fun check(
        verificationCode: String,
        session: BackendPhoneVerifySession
    ): Response<Failure, String> {
        return try {
            val authInfo = session.toHeader()
            val response =
                phoneVerificationService.check(
                    authInfo,
                    CheckBody(
                        to = session.phone,
                        code = verificationCode
                    )
                )
            Response.Success(response.token)
        } catch (ex: Exception) {
            Timber.e(ex)
            Response.Failure(parseHttpException(ex))
        }
    }
}
