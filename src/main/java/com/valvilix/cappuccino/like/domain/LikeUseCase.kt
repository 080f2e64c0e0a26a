/*
 * Forwards a like or unlike of one cappuccino to the repository on the Default dispatcher and
 * returns the repository's Response unchanged.
 */
package com.valvilix.cappuccino.like.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LikeUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository
) {

    suspend fun run(cappuccinoId: String, like: Boolean): Response<Failure, Boolean> =
        withContext(Dispatchers.Default) {
            // The like flag is passed straight through; the repository decides the Boolean result.
            cappuccinoRepository.likeCappuccino(cappuccinoId, like)
        }

}
