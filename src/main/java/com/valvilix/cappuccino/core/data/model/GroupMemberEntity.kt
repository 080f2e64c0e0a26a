/*
 * Gson-mapped group member that converts itself into a domain User. Missing fields get defaults,
 * and the avatar file name becomes a Firebase Storage reference under the member's userId.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.Role
import com.valvilix.cappuccino.core.domain.model.User
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.annotations.SerializedName

data class GroupMemberEntity(
    @SerializedName("id") val id: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("groupId") val groupId: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("role") val role: Role?,
    @SerializedName("joinedAt") val joinedAt: String?,
    @SerializedName("userName") val userName: String?,
) {
    fun toUser(): User {
        val key: String = userId
        val avatarReference: StorageReference? = getAvatarReference(avatar)
        // A missing name becomes an empty string and a missing role becomes Role.MEMBER. The third
        // argument is always null.
        return User(key, userName ?: "", null, role = role ?: Role.MEMBER).apply {
            this.avatarReference = avatarReference
        }
    }

    private fun getAvatarReference(avatar: String?): StorageReference? {
        val storageReference = FirebaseStorage.getInstance().reference
        // With no avatar the reference is null. For userId "u1" and avatar "a.jpg", the path is
        // public/u1/200_a.jpg.
        return avatar?.let { storageReference.child("public/$userId/200_$it") }
    }
}
