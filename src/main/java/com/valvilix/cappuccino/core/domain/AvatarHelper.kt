/*
 * Finds a user's avatar URL or storage reference by scanning every member of every group that
 * UserManager holds. Neither loop stops early, so if the id appears in several groups, the last
 * match wins. Both methods return null when groups is null or when no member matches.
 */
package com.valvilix.cappuccino.core.domain

import com.google.firebase.storage.StorageReference
import javax.inject.Inject

class AvatarHelper @Inject constructor(val userManager: UserManager) {
    fun getAvatarUrl(userId: String) : String? {
        var avatarURL: String? = null
        userManager.groups?.forEach { group ->
            group.members.forEach { user ->
                if (user.id == userId) {
                    avatarURL = user.avatarUrl
                }
            }
        }
        return avatarURL
    }

    fun getAvatarReference(userId: String) : StorageReference? {
        var avatarReference: StorageReference? = null
        userManager.groups?.forEach { group ->
            group.members.forEach { user ->
                if (user.id == userId) {
                    avatarReference = user.avatarReference
                }
            }
        }
        return avatarReference
    }
}
