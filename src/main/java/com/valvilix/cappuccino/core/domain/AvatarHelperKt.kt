@file:JvmName("AvatarHelperKt")

package com.valvilix.cappuccino.core.domain

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

/**
 * The receiver is the file name: "a.jpg" with user "u1" gives "public/u1/200_a.jpg". A null userId
 * returns null.
 */
fun String.getAvatarReference(userId: String?,
): StorageReference? {
    return userId?.let { userId ->
        FirebaseStorage.getInstance().reference.child("public/$userId/200_$this")
    }
}

/**
 * Function form of [String.getAvatarReference]: the avatar file name first, then the user id.
 */
@JvmName("avatarReferenceOf")
fun getAvatarReference(avatar: String?, userId: String?): StorageReference? = avatar?.getAvatarReference(userId)
