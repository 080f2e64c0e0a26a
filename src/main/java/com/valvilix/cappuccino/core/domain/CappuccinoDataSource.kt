/*
 * Lists the suspend operations for the backend: user profile, groups and invites, bean upload and
 * playback state, likes, reports, avatars, archives and a token. Each call returns a Response
 * typed with Failure on one side and the payload on the other. Unlike CappuccinoRepository, it has
 * no forceNetwork flags and no local-state calls such as saveBean or clear.
 */
package com.valvilix.cappuccino.core.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.cappuccino.domain.PlayedStatus
import com.valvilix.cappuccino.core.data.model.UserGroups
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.creategroup.domain.model.GroupInvite
import com.valvilix.cappuccino.recorder.data.SendBeanRecipient
import com.valvilix.cappuccino.recorder.domain.model.BeanMetadata
import java.io.File

interface CappuccinoDataSource {

    suspend fun getUser(): Response<Failure, User>
    suspend fun updateUserName(name: String): Response<Failure, User>
    suspend fun updateUserUnlockTime(unlockTime: Int): Response<Failure, User>
    suspend fun deleteAccount(): Response<Failure, Boolean>

    suspend fun groups(): Response<Failure, List<Group>>
    suspend fun createUser(name: String): Response<Failure, User>

    suspend fun createGroup(groupName: String, groupSegmentation: GroupSegmentation): Response<Failure, Group>
    suspend fun renameGroup(groupId: String, newName: String): Response<Failure, Boolean>

    suspend fun kickUser(groupId: String, userId: String): Response<Failure, Boolean>

    suspend fun leaveGroup(groupId: String): Response<Failure, Boolean>

    /**
     * Joins by invite code rather than by group id, and returns the group that was joined.
     */
    suspend fun joinGroup(code: String): Response<Failure, Group>
    suspend fun generateGroupInvite(groupId: String): Response<Failure, GroupInvite>

    /**
     * Uploading the file and delivering it to every recipient are one operation with a single
     * result.
     */
    suspend fun uploadAndSendBean(file: File,
       recipients: List<SendBeanRecipient>,
       metadata: BeanMetadata): Response<Failure, Boolean>

    suspend fun deleteBean(beanId: String): Response<Failure, Boolean>
    suspend fun cappuccinos(): Response<Failure, List<Cappuccino>>
    suspend fun cappuccino(cappuccinoId: String): Response<Failure, Cappuccino>
    /**
     * There are two read overloads. This one takes a cappuccino id with playback progress and a
     * status, and the next takes a bean id with only a status.
     */
    suspend fun read(cappuccinoId: String, progress: Long, status: PlayedStatus): Response<Failure, Boolean>
    suspend fun read(beanId: String, playedStatus: PlayedStatus): Response<Failure, Boolean>
    suspend fun likeBean(beanId: String, likeCount: Int): Response<Failure, Boolean>
    suspend fun setAvatar(file: File): Response<Failure, Boolean>
    /**
     * The payload is non-null here, while CappuccinoRepository.getUserGroupsV2 declares
     * UserGroups?.
     */
    suspend fun getUserGroupsV2(): Response<Failure, UserGroups>

    suspend fun reportBean(beanId: String, reason: String): Response<Failure, Boolean>

    suspend fun getGroupArchives(groupId: String): Response<Failure, List<Cappuccino>>

    suspend fun sendToken(token: String): Response<Failure, Boolean>
}
