/*
 * Records that a bean was read, with its played status, by passing both to the repository and
 * returning its Response unchanged.
 */
package com.valvilix.cappuccino.cappuccino.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager

import javax.inject.Inject

class ReadBeanUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
) {
    suspend fun get(
        beanId: String,
        playedStatus: PlayedStatus
    ): Response<Failure, Boolean> {
        // There is no dispatcher switch here, so this call runs in the caller's coroutine context.
        return cappuccinoRepository.read(beanId, playedStatus)
    }
}
