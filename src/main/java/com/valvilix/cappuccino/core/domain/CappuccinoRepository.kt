/*
 * Declares the data API the app calls. It mirrors CappuccinoDataSource and adds the local-state
 * calls saveUserInfo, getGroup, saveBean and clear. getUser, getGroups and getGroup take a
 * forceNetwork flag that defaults to false. Each call is a suspend function that returns a
 * Response holding either a Failure or the payload. getGroup, getCappuccino and getUserGroupsV2
 * declare a nullable payload, so a success can carry null.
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
import com.valvilix.cappuccino.recorder.presentation.Bean
import java.io.File

interface CappuccinoRepository {
    /**
     * Kotlin does not let an override redeclare a default value, so implementations inherit false,
     * and callers that leave the flag out get false.
     */
    suspend fun getUser(forceNetwork: Boolean = false): Response<Failure, User>
    suspend fun saveUserInfo(user: User): Response<Failure, User>
    suspend fun updateUserName(name: String): Response<Failure, User>
    suspend fun updateUserUnlockTime(unlockTime: Int): Response<Failure, User>

    suspend fun getGroups(forceNetwork: Boolean = false): Response<Failure, List<Group>>
    /**
     * With a nullable payload, a successful lookup can return null for an unknown group id instead
     * of a Failure.
     */
    suspend fun getGroup(groupId: String, forceNetwork: Boolean = false): Response<Failure, Group?>

    suspend fun createUser(name: String): Response<Failure, User>
    suspend fun createGroup(groupName: String, groupSegmentation: GroupSegmentation): Response<Failure, Group>
    suspend fun renameGroup(groupId: String, newName: String): Response<Failure, Boolean>

    suspend fun kickUser(groupId: String, userId: String): Response<Failure, Boolean>

    suspend fun leaveGroup(groupId: String): Response<Failure, Boolean>
    suspend fun joinGroup(code: String): Response<Failure, Group>

    suspend fun generateGroupInvite(groupId: String): Response<Failure, GroupInvite>

    suspend fun uploadAndSendBean(file: File,
                                  recipients: List<SendBeanRecipient>,
                                  metadata: BeanMetadata
    ): Response<Failure, Boolean>
    suspend fun deleteBean(beanId: String): Response<Failure, Boolean>

    suspend fun getGroupArchives(groupId: String): Response<Failure, List<Cappuccino>>

    suspend fun getCappuccino(cappuccinoId: String): Response<Failure, Cappuccino?>
    suspend fun getCappuccinos(): Response<Failure, List<Cappuccino>>
    /**
     * This matches the data source's read(cappuccinoId, progress, status) and is kept apart from
     * read below, which takes a bean id and no progress.
     */
    suspend fun cappuccinoRead(cappuccinoId: String, progress: Long, status: PlayedStatus): Response<Failure, Boolean>
    suspend fun read(beanId: String, playedStatus: PlayedStatus): Response<Failure, Boolean>
    suspend fun likeBean(beanId: String, likeCount: Int): Response<Failure, Boolean>
    suspend fun clear(): Response<Failure, Boolean>

    suspend fun setAvatar(file: File): Response<Failure, Boolean>

    /**
     * Takes the presentation-layer Bean, whereas uploadAndSendBean takes a file, recipients and
     * metadata.
     */
    suspend fun saveBean(bean: Bean) : Response<Failure, Boolean>

    suspend fun getUserGroupsV2(): Response<Failure, UserGroups?>

    suspend fun reportBean(beanId: String, reason: String): Response<Failure, Boolean>

    suspend fun deleteAccount(): Response<Failure, Boolean>
    suspend fun sendToken(token: String): Response<Failure, Boolean>
}
