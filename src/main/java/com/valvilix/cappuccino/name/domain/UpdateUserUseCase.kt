/*
 * Renames the current user through the repository and, on success, replaces the stored user in the
 * user manager with the returned one before passing it back. A failure passes on its error
 * unchanged and leaves the stored user as it was.
 */
package com.valvilix.cappuccino.name.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.User
import javax.inject.Inject

class UpdateUserUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository,private val userManager: UserManager) {

    suspend fun get(name : String) : Response<Failure, User> {

        return when (val response = cappuccinoRepository.updateUserName(name)) {
            is Response.Success -> {
                val user = response.data
                userManager.setUser(response.data)
                Response.Success(user)
            }
            is Response.Failure -> {
                Response.Failure(response.error)
            }
            else -> {
                Response.Failure(Failure.ErrorEmpty())
            }
        }

    }

}
