/*
 * Loads a group's archived cappuccinos from the repository on the IO dispatcher and returns them
 * as a Response.
 */
package com.valvilix.cappuccino.like.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.model.Cappuccino

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGroupLikedUseCase @Inject constructor(private val repository: CappuccinoRepository) {

    suspend fun get(groupId: String): Response<Failure, List<Cappuccino>> = withContext(Dispatchers.IO) {
        // A failure from getGroupArchives is returned as it is, and a success is rewrapped with
        // the same data, so the list reaches the caller unchanged.
        when (val archives = repository.getGroupArchives(groupId)) {
            is Response.Failure -> archives
            is Response.Success -> Response.Success(archives.data)
        }
    }
}
