/*
 * Asks the repository for the user's group status on the IO dispatcher and returns its Response
 * unchanged: either a Failure or UserGroups that may be null.
 */
package com.valvilix.cappuccino.home.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.model.UserGroups
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCappuccinosStatusUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository
) {
    suspend fun get(): Response<out Failure, UserGroups?> {
        return withContext(Dispatchers.IO) {
            cappuccinoRepository.getUserGroupsV2()
        }
    }
}
