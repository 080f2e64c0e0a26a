/*
 * Records that a cappuccino was read, with its played status, through the repository and returns
 * its Response<Failure, Boolean> as is.
 */
package com.valvilix.cappuccino.cappuccino.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadCappuccinoUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
) {
    /**
     * withContext(Dispatchers.Default) runs the repository call on the default pool and suspends
     * the caller until it returns.
     */
    suspend fun get(
        cappuccinoId: String,
        playedStatus: PlayedStatus
    ): Response<Failure, Boolean> = withContext(Dispatchers.Default) {
        cappuccinoRepository.cappuccinoRead(cappuccinoId, 100L, playedStatus)
    }
}
