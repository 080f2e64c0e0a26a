/*
 * Keeps the signed-in user's session in memory and mirrors parts of it to UserPreferences and
 * Analytics. The setters for currentUser and groups push each value into a StateFlow for
 * observers, and the groups setter also stores a last-load time. userId, activeGroupId,
 * firstConnection and lastUpdate read and write preferences directly. avatarFor and nameFor search
 * the cached groups, so they return null until groups is assigned.
 */
package com.valvilix.cappuccino.core.domain

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.push.NotificationManager
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import timber.log.Timber

class UserManagerImpl @Inject constructor(
    private val userPreferences: UserPreferences,
    private val notificationManager: NotificationManager
) : UserManager {

    /**
     * Both flows start at null, so collectors see null until a user or a group list is assigned.
     */
    private val _userFlow = MutableStateFlow<User?>(null)
    override val currentUserFlow: Flow<User?> = _userFlow

    private val _groupsFlow = MutableStateFlow<List<Group>?>(null)
    override val groupsFlow: Flow<List<Group>?> = _groupsFlow

    override var currentCappuccino: Cappuccino? = null

    override var currentUser: User? = null
        set(value) {
            field = value
            _userFlow.value = value
        }

    override var currentGroup: Group? = null
        set(value) {
            field = value
            value?.let {
                // Sends only the new group's name, as a one-element JSON array; assigning null
                // leaves the analytics property unchanged.
                Analytics.setUserProperty("group_names", JSONArray().put(it.name))
            }
        }

    override var groups: List<Group>? = null
        set(value) {
            field = value
            Timber.d("Set last Update to now")
            // Every assignment, including null, stores the current time as the last load.
            lastUpdate = Date()
            _groupsFlow.value = value
        }

    override var unreadCappuccinos: List<Cappuccino> = emptyList()
        set(value) {
            field = value
            unreadCappuccino = value.size
        }

    /**
     * Starts at 0 because the list is empty when this runs; after that the list setter keeps it
     * equal to the list size.
     */
    override var unreadCappuccino: Int = unreadCappuccinos.size

    override var userId: String?
        get() = currentUser?.id ?: userPreferences.getUserId()
        set(value) {
            userPreferences.setUserId(value)
        }

    override var activeGroupId: String?
        get() = userPreferences.getCurrentGroupId()
        set(value) {
            userPreferences.setCurrentGroupId(value)
        }

    override val shouldPlayIntro: Boolean
        get() = userPreferences.getShouldPlayIntro()

    override var firstConnection: Date?
        get() = userPreferences.getFirstConnection()
        set(value) {
            userPreferences.setFirstConnection(value)
        }

    override val fullName: String
        get() = currentUser?.name.orEmpty()

    override var lastUpdate: Date
        get() = userPreferences.getLastLoad() ?: Date()
        set(value) {
            userPreferences.setLastLoad(value)
        }

    override fun setUser(user: User) {
        currentUser = user

        userPreferences.setUserId(user.id)
        userPreferences.setUserName(user.name)

        Analytics.setUser(user)
        // Notification permission is recorded twice from the same flag, as 1/0 and as
        // "authorized"/"denied".
        Analytics.setUserProperty("notification_status", if (notificationManager.areNotificationsEnabled) 1 else 0)
        Analytics.setUserProperty("notification_active", if (notificationManager.areNotificationsEnabled) "authorized" else "denied")
    }

    override fun clear() {
        currentCappuccino = null
    }

    /**
     * Sets the user to null, so currentUserFlow emits null, then erases preferences; groups and
     * the avatar stay in memory.
     */
    override fun deleteAccount() {
        currentCappuccino = null
        currentUser = null
        userPreferences.setUserId(null)
        userPreferences.setUserName(null)
        userId = null
        userPreferences.clearAll() //avec id null
    }

    private var userAvatar: UserAvatar? = null

    override fun setUserAvatar(userAvatar: UserAvatar?) {
        this.userAvatar = userAvatar
    }

    /**
     * Always returns an object that pairs the file last passed to setUserAvatar with the current
     * user's image reference; either part may be null.
     */
    override fun getUserAvatar(): UserAvatar = UserAvatar(userAvatar?.file, currentUser?.avatarImageReference)

    override fun avatarFor(userId: String?): UserAvatar? {
        if (userId == null) return null
        // Picks the first group whose members include userId, so with groups A{u1} and B{u2}, "u2"
        // selects B.
        val currentGroup = this.groups?.firstOrNull { group ->
            val users = group.members
            if (users.isEmpty()) return@firstOrNull false
            else {
                return@firstOrNull users.any { userGroup ->
                    userId == userGroup.id
                }
            }
        }
        val userGroup = currentGroup?.members?.find { user ->
            user.id == userId
        }
        // Returns a result only when the member has an avatar reference, and builds it without a
        // local file.
        return userGroup?.avatarReference?.let {
            UserAvatar(null, it)
        }
    }

    override fun nameFor(userId: String?): String? {
        if (userId == null) return null
        // Uses the same first-matching-group search as avatarFor.
        val currentGroup = this.groups?.firstOrNull { group ->
            val users = group.members
            if (users.isEmpty()) return@firstOrNull false
            else {
                return@firstOrNull users.any { userGroup ->
                    userId == userGroup.id
                }
            }
        }

        return currentGroup?.members?.find { user ->
            user.id == userId
        }?.name
    }
}
