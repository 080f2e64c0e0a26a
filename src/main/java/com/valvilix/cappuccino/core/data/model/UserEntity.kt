/*
 * Turns a user record that Gson reads from JSON into the domain User. toUser copies the fields
 * across and parses the time zone text, where an unrecognised ID becomes GMT. It then attaches a
 * Firebase Storage reference built from the avatar name.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.User
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.annotations.SerializedName
import java.util.TimeZone

data class UserEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("analyticsId")
    val analyticsId: String?,
    @SerializedName("timeZone")
    val timezone: String?,
    @SerializedName("lastAppVersion")
    val lastAppVersion: String?,
    @SerializedName("lastAppPlatform")
    val lastAppPlatform: String?,
    @SerializedName("unlockTime")
    val unlockTime : Int?
) {
    fun toUser(): User = User(
        id = id,
        name = userName,
        phone = phone,
        avatarUrl = avatar,
        timeZone = timezone?.let { TimeZone.getTimeZone(it) },
        appVersion = lastAppVersion,
        appPlatform = lastAppPlatform,
        analyticsId = analyticsId,
        unlockTime = unlockTime
    ).apply {
        // Runs inside apply so the User is returned with its reference already set; the reference
        // stays null when avatar is null.
        avatarReference = getAvatarReference(this@UserEntity.avatar)
    }

    private fun getAvatarReference(avatar: String?): StorageReference? {
        val storageRef = FirebaseStorage.getInstance().reference
        // For example, id u1 and avatar a.jpg give the path public/u1/200_a.jpg under the storage
        // root.
        return avatar?.let { storageRef.child("public/${id}/200_$it") }
    }
}
