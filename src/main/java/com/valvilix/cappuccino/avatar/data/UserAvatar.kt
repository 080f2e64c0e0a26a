/*
 * Holds an avatar as an optional local file, a Firebase Storage reference, or both.
 */
package com.valvilix.cappuccino.avatar.data

import com.google.firebase.storage.StorageReference

import java.io.File

data class UserAvatar(
    val file: File? = null,
    val firebaseReference: StorageReference? = null
)
