/*
 * Forwards almost every call to the network data source and returns its Response unchanged. Groups
 * are the one cached path. getGroups reads from or writes to the cache data source depending on
 * forceNetwork, and getGroup searches the list that getGroups returns, so a lookup by id reuses
 * the cache when one is present. clear empties that cache. Errors arrive as Failure values from
 * the data source rather than as exceptions, so callers branch on Success or Failure.
 */
package com.valvilix.cappuccino.core.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.cappuccino.domain.PlayedStatus
import com.valvilix.cappuccino.core.data.cache.CacheDataSource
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
import java.util.TimeZone

import timber.log.Timber

/**
 * The network source supplies fresh data. The cache source holds only the group list, which is
 * written by getGroups and emptied by clear.
 */
class CappuccinoRepositoryImpl(
        private val networkDataSource: CappuccinoDataSource,
        private val cacheDataSource: CacheDataSource,
) : CappuccinoRepository {

    override suspend fun getUser(forceNetwork: Boolean): Response<Failure, User> {
        // Both branches return the network result as it came back.
        return when (val user = networkDataSource.getUser()) {
            is Response.Success -> {
                user
            }
            is Response.Failure -> {
                user
            }
        }
    }

    override suspend fun getGroup(groupId: String, forceNetwork: Boolean): Response<Failure, Group> {
        // Goes through getGroups, so the cache decides whether the network is contacted;
        // forceNetwork is passed straight through.
        val cachedGroups = getGroups(forceNetwork)
        return when (cachedGroups) {
            is Response.Success -> {
                // This is a linear search by id: for groups [a, b] and groupId b it yields b. An
                // id that is not in the list, including when the list is empty, gives ErrorEmpty
                // rather than a null success.
                val group = cachedGroups.data.find { it.id == groupId }
                if (group == null) {
                    Response.Failure(Failure.ErrorEmpty())
                } else {
                    Response.Success(group)
                }
            }
            is Response.Failure -> Response.Failure(cachedGroups.error)
        }
    }

    override suspend fun saveBean(bean: Bean): Response<Failure, Boolean> {
        TODO("not implemented")
    }

    override suspend fun saveUserInfo(user: User): Response<Failure, User> {
        val toEdit = mutableMapOf<String, String>()
        if (TimeZone.getDefault() != user.timeZone) {
            toEdit["timezone"] = TimeZone.getDefault().id
        }

        if (user.appVersion != "1.7.5.120") {
            toEdit["app_version"] = "1.7.5.120"
        }

        return if (toEdit.isEmpty()) {
            Response.Success(user)
        } else {
            Response.Success(user)
        }
    }

    override suspend fun getGroups(forceNetwork: Boolean): Response<Failure, List<Group>> {
        // Without forceNetwork the cache is tried first. A non-null cached list, even an empty
        // one, is returned without any network call.
        return if (forceNetwork.not()) {
            when (val cachedGroups = cacheDataSource.groups) {
                // Nothing is cached yet, so the list is fetched from the network and stored only
                // on success. A failed fetch leaves the cache null, and the next call tries the
                // network again.
                null -> {
                    val newGroups = when (val groups = networkDataSource.groups()) {
                        is Response.Success -> {
                            Timber.d("Got groups from network - ${groups.data.size} groups")
                            cacheDataSource.setGroups(groups.data)
                            groups
                        }
                        is Response.Failure -> {
                            groups
                        }
                    }
                    newGroups
                }
                else -> {
                    Timber.d("Got groups from cache - ${cachedGroups.size}")
                    Response.Success(cachedGroups)
                }
            }
        } else {
            // A forced refresh always calls the network. Success overwrites the cached list; a
            // failure returns the error and keeps whatever was cached before.
            when (val groups = networkDataSource.groups()) {
                is Response.Success -> {
                    Timber.d("Got groups from network - ${groups.data.size} groups")
                    cacheDataSource.setGroups(groups.data)
                    groups
                }
                is Response.Failure -> {
                    groups
                }
            }
        }
    }

    override suspend fun getCappuccino(cappuccinoId: String): Response<Failure, Cappuccino?> {
        return networkDataSource.cappuccino(cappuccinoId)
    }

    override suspend fun getCappuccinos(): Response<Failure, List<Cappuccino>> {
        return networkDataSource.cappuccinos()
    }

    override suspend fun createUser(name: String): Response<Failure, User> {
        return networkDataSource.createUser(name)
    }

    override suspend fun updateUserName(name: String): Response<Failure, User> {
        return networkDataSource.updateUserName(name)
    }

    override suspend fun updateUserUnlockTime(unlockTime: Int): Response<Failure, User> {
        return networkDataSource.updateUserUnlockTime(unlockTime)
    }

    override suspend fun joinGroup(code: String): Response<Failure, Group> {
        return networkDataSource.joinGroup(code)
    }

    override suspend fun sendToken(token: String): Response<Failure, Boolean> {
        return networkDataSource.sendToken(token)
    }

    override suspend fun leaveGroup(groupId: String): Response<Failure, Boolean> {
        return networkDataSource.leaveGroup(groupId)
    }

    override suspend fun createGroup(groupName: String, groupSegmentation: GroupSegmentation): Response<Failure, Group> {
        return networkDataSource.createGroup(groupName, groupSegmentation)
    }

    override suspend fun generateGroupInvite(groupId: String): Response<Failure, GroupInvite> {
        return networkDataSource.generateGroupInvite(groupId)
    }

    override suspend fun read(beanId: String, playedStatus: PlayedStatus): Response<Failure, Boolean> {
        return networkDataSource.read(beanId, playedStatus)
    }

    /**
     * Calls the read overload that also takes a playback progress, passing the cappuccino id where
     * read above passes a bean id.
     */
    override suspend fun cappuccinoRead(cappuccinoId: String, progress: Long, status: PlayedStatus): Response<Failure, Boolean> {
        return networkDataSource.read(cappuccinoId, progress, status)
    }

    override suspend fun setAvatar(file: File): Response<Failure, Boolean> {
        return networkDataSource.setAvatar(file)
    }

    override suspend fun likeBean(beanId: String, likeCount: Int): Response<Failure, Boolean> {
        return networkDataSource.likeBean(beanId, likeCount)
    }

    override suspend fun getGroupArchives(groupId: String): Response<Failure, List<Cappuccino>> {
        // The network response is handed back as is on both branches.
        return when (val response = networkDataSource.getGroupArchives(groupId = groupId)) {
            is Response.Success -> {
                response
            }
            is Response.Failure -> {
                response
            }
        }
    }

    override suspend fun clear(): Response<Failure, Boolean> {
        // Whatever the cache's clear returns becomes the Success payload, so this method never
        // returns a Failure itself.
        val response = cacheDataSource.clear()
        return Response.Success(response)
    }

    /**
     * Returns the network result directly; a null UserGroups inside Success is allowed by the
     * type.
     */
    override suspend fun getUserGroupsV2(): Response<Failure, UserGroups?> = networkDataSource.getUserGroupsV2()

    override suspend fun uploadAndSendBean(
            file: File,
            recipients: List<SendBeanRecipient>,
            metadata: BeanMetadata,
    ): Response<Failure, Boolean> {
        return networkDataSource.uploadAndSendBean(file, recipients, metadata)
    }

    override suspend fun kickUser(groupId: String, userId: String): Response<Failure, Boolean> =
            networkDataSource.kickUser(groupId, userId)

    override suspend fun renameGroup(groupId: String, newName: String): Response<Failure, Boolean> =
            networkDataSource.renameGroup(groupId, newName)

    override suspend fun deleteBean(beanId: String): Response<Failure, Boolean> =
            networkDataSource.deleteBean(beanId)

    override suspend fun reportBean(beanId: String, reason: String): Response<Failure, Boolean> =
            networkDataSource.reportBean(beanId, reason)

    override suspend fun deleteAccount(): Response<Failure, Boolean> =
            networkDataSource.deleteAccount()
}
