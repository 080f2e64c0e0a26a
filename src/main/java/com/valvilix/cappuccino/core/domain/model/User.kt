/*
 * Holds one user's profile as a parcelable data class so it can be passed between Android
 * components. The Firebase Storage path of the avatar thumbnail is built from the id and avatarUrl
 * each time it is read.
 */
package com.valvilix.cappuccino.core.domain.model

import android.os.Parcelable
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.TimeZone

@Parcelize
data class User(
    val id: String,
    val name: String,
    val phone: String? = null,
    var avatarUrl: String? = null,
    val timeZone: TimeZone? = null,
    val appVersion: String? = null,
    val appPlatform: String? = null,
    val analyticsId: String? = null,
    val brewTime: Int? = null,
    val role: Role = Role.MEMBER,
    var unlockTime: Int? = null
) : Parcelable {

    /**
     * Left out of the parcel, so it comes back null after the object is restored from a Parcel.
     */
    @IgnoredOnParcel
    var avatarReference: StorageReference? = null

    val avatarImageReference: StorageReference?
        get() {
            val storage = FirebaseStorage.getInstance()
            val storageReference = storage.reference
            // With id "u1" and avatarUrl "a.jpg" this gives "public/u1/200_a.jpg". A null
            // avatarUrl yields null.
            return if (avatarUrl != null)
                storageReference.child("public/$id/200_$avatarUrl")
            else null
        }
}
