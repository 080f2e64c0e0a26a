/*
 * Renames a group through the repository, then refetches the group list with getGroups(true) and
 * copies the list, the group's id and the renamed group into shared UserManager state. All of it
 * runs on the IO dispatcher. A failure from either repository call is passed back as is and leaves
 * UserManager unchanged.
 */
package com.valvilix.cappuccino.grouppage.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameGroupUseCase @Inject constructor(
  private val cappuccinoRepository: CappuccinoRepository,
  private val userManager: UserManager,
) {
  suspend fun rename(groupId: String, newName: String): Response<out Failure, Group?> =
    withContext(Dispatchers.IO) {
      when (val renameResponse = cappuccinoRepository.renameGroup(groupId, newName)) {
        is Response.Success -> {
          when (val fetchResponse = cappuccinoRepository.getGroups(true)) {
            is Response.Success -> {
              // If the refetched list has no group with this id, updatedGroup is null, so
              // currentGroup becomes null and Success(null) is returned, which is why the result
              // type allows a null Group.
              val updatedGroup = fetchResponse.data.find { group -> group.id == groupId }
              
              // Update global UserManager state
              userManager.groups = fetchResponse.data
              userManager.activeGroupId = groupId
              userManager.currentGroup = updatedGroup
              
              Response.Success(updatedGroup)
            }
            is Response.Failure -> Response.Failure(fetchResponse.error)
          }
        }
        is Response.Failure -> Response.Failure(renameResponse.error)
      }
    }
}
