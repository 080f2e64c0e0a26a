/*
 * Wraps the Retrofit prompt endpoints as a PromptDataSource. Each call's result becomes
 * Response.Success, and any thrown exception becomes Response.Failure. All three public methods
 * share parseHttpException, which maps HTTP errors to typed Failure values.
 */
package com.valvilix.cappuccino.prompt.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.PromptDataSource
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery
import retrofit2.HttpException
import timber.log.Timber

class PromptNetworkDataSource(private val promptService: PromptService) : PromptDataSource {
    override suspend fun getPrompts(groupId: String): Response<Failure, List<Prompt>> {
        return try {
            // Entities whose toPrompt() returns null are dropped, so the list can be shorter than
            // the server's, or empty.
            Response.Success(promptService.prompts(groupId).map { it.toPrompt() }.filterNotNull())
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun getGallery(): Response<Failure, PromptGallery> {
        return try {
            Response.Success(promptService.getPromptGallery().toGallery())
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }

    /**
     * Only an HttpException that has a response yields a status code. A 401 or 403 becomes
     * Unauthorized, and any other code becomes an Error with the code and body text. Everything
     * else, including a missing response, becomes a bare Error holding the cause.
     */
    private fun parseHttpException(e: Exception): Failure {
        Timber.e(e)
        when (e) {
            is HttpException -> {
                return e.response()?.let {
                    val errorBody = it.errorBody()
                    val code = it.code()
                    when (code) {
                        401, 403 -> Failure.Unauthorized(errorBody?.string())
                        else -> {
                            // The body can only be read once, so it is read here and kept as the message
                            val errorText = errorBody?.string()
                            Failure.Error(code = code, errorMessage = errorText, cause = e)
                        }
                    }
                } ?: Failure.Error(cause = e)
            }
        }
        return Failure.Error(cause = e)
    }

    override suspend fun sendPrompt(groupId: String, promptEntity: PromptEntity): Response<Failure, Prompt> {
        // A null text fails with ErrorEmpty before any network call is made.
        val text = promptEntity.text ?: return Response.Failure(Failure.ErrorEmpty())
        return try {
            // If toPrompt() returns null, the !! throws inside the try, and the catch reports it
            // as Failure.Error.
            Response.Success(promptService.addGroupPrompt(groupId, PromptRequest(text)).toPrompt()!!)
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }
}
