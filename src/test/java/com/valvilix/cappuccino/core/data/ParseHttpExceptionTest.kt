/*
 * Checks how FirebaseDataSource.parseHttpException maps exceptions to Failure values. A 401 or 403
 * response becomes Unauthorized, with the raw body as its title. Other HTTP statuses become an
 * Error carrying the JSON body's code and error fields, with the exception kept as cause. A
 * non-HTTP IOException is still wrapped as an Error's cause. The data source is only built so that
 * its parser can be called, and the tests send no requests through it.
 */
package com.valvilix.cappuccino.core.data

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.firebase.BeanUploadDataService
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataService
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataSource
import com.valvilix.cappuccino.core.data.firebase.FirebaseTokenManager
import com.valvilix.cappuccino.core.data.firebase.UploadAvatarDataService
import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ParseHttpExceptionTest {

    /**
     * All three services point at a local address and share one OkHttpClient; nothing here calls
     * them.
     */
    private val dataSource = NetworkBuilder().let { builder ->
        val client = OkHttpClient()
        FirebaseDataSource(
            builder.createService(FirebaseDataService::class.java, "http://127.0.0.1/", client),
            builder.createService(BeanUploadDataService::class.java, "http://127.0.0.1/", client),
            builder.createService(UploadAvatarDataService::class.java, "http://127.0.0.1/", client),
            FirebaseTokenManager()
        )
    }

    /**
     * Builds the retrofit HttpException a failed call would throw, from an error Response with the
     * given status and plain-text body.
     */
    private fun http(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun `401 and 403 become Unauthorized carrying the body`() {
        for (code in listOf(401, 403)) {
            val failure = dataSource.parseHttpException(http(code, "token expired"))
            assertTrue(failure is Failure.Unauthorized)
            // The cast also proves that Unauthorized is a kind of Failure.Error, since it would
            // throw otherwise.
            assertEquals("token expired", (failure as Failure.Error).titleMessage)
        }
    }

    @Test
    fun `other statuses carry the backend code and message of the error body`() {
        // The JSON body's code field must become backendCode and its error field must become
        // errorMessage.
        val e = http(400, """{"code":"invite_expired","error":"This code has expired"}""")
        val failure = dataSource.parseHttpException(e) as Failure.Error
        assertEquals("invite_expired", failure.backendCode)
        assertEquals("This code has expired", failure.errorMessage)
        // The original exception must be kept as cause, not a copy.
        assertSame(e, failure.cause)
        assertTrue(failure !is Failure.Unauthorized)

        // A body that is not JSON must still give an Error, only without a backend code.
        val notJson = dataSource.parseHttpException(http(500, "<html>oops</html>")) as Failure.Error
        assertNull(notJson.backendCode)

        // A plain IOException, not an HttpException, must also come back as an Error whose cause
        // is that same exception.
        val io = IOException("offline")
        assertSame(io, (dataSource.parseHttpException(io) as Failure.Error).cause)
    }
}
