/*
 * Produces an invite for one group by handing the group id to the repository and returning its
 * Response, which carries either a Failure or the GroupInvite.
 */
package com.valvilix.cappuccino.invite.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.creategroup.domain.model.GroupInvite

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateGroupInviteUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
    @Named("firebaseTokenManager")
    private val userTokenManager: TokenManager
) {

    suspend fun run(groupId: String): Response<Failure, GroupInvite> =
        withContext(Dispatchers.Default) {
            cappuccinoRepository.generateGroupInvite(groupId)
        }
}
