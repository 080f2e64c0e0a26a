/*
 * Declares the session state kept for the signed-in user: the user, their groups, the selected
 * group and cappuccino, and avatars and names looked up by user id. Flow properties let observers
 * follow the user and the group list.
 */
package com.valvilix.cappuccino.core.domain

import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.User

import java.util.Date

import kotlinx.coroutines.flow.Flow

interface UserManager {
    val fullName: String

    var firstConnection: Date?

    var lastUpdate: Date

    fun setUser(user: User)

    fun clear()

    /**
     * A snapshot value, while currentUserFlow below is the observable form of the same user.
     */
    val currentUser: User?

    val currentUserFlow: Flow<User?>

    /**
     * Null and an empty list are distinct values here. ClearAndRefreshUseCase assigns this after a
     * successful network refresh.
     */
    var groups: List<Group>?

    val groupsFlow: Flow<List<Group>?>

    var unreadCappuccinos: List<Cappuccino>

    val unreadCappuccino: Int

    var currentGroup: Group?

    var currentCappuccino: Cappuccino?

    var userId: String?

    var activeGroupId: String?

    val shouldPlayIntro: Boolean

    fun deleteAccount()

    fun setUserAvatar(userAvatar: UserAvatar?)

    fun getUserAvatar(): UserAvatar

    fun avatarFor(userId: String?): UserAvatar?

    fun nameFor(userId: String?): String?
}
