/*
 * Sends a new unlock time to the server and, on success, stores the returned User in UserManager
 * before handing it back, so local state matches the server's copy.
 */
package com.valvilix.cappuccino.user.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.User
import javax.inject.Inject

class UpdateUnlockTimeUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository, private val userManager: UserManager) {

    /**
     * Declared as operator get, so it can be invoked as useCase[time] as well as
     * useCase.get(time); any non-Success, non-Failure response becomes Failure.ErrorEmpty.
     */
    suspend operator fun get(time: Int): Response<Failure, User> {
        return when(val response = cappuccinoRepository.updateUserUnlockTime(time)) {
            is Response.Success -> {
                // The cached user is replaced only on success; on failure it keeps its previous
                // value.
                userManager.setUser(response.data)

                Response.Success(response.data)
            }
            is Response.Failure -> Response.Failure(response.error)
            else -> Response.Failure(Failure.ErrorEmpty())
        }
    }
}
