/*
 * Prompt holds a group prompt's text, its creation and expiry dates, and optional author and
 * background details, and it can be passed as a Parcelable. writeToParcel and CREATOR write and
 * read the nine constructor fields in one fixed order. avatarImageReference builds a Firebase
 * Storage path from userId and avatarUrl.
 */
package com.valvilix.cappuccino.prompt.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.util.Date

data class Prompt(
    var createdAt: Date,
    var expiredAt: Date,
    var groupId: String,
    var id: String,
    var text: String,
    var userId: String? = null,
    var userName: String? = null,

    var backgroundColor: String? = null,
    var backgroundImageId: String? = null,
) : Parcelable {
    /**
     * avatarUrl and avatarReference are declared in the body, so equals, copy and the parcel skip
     * them, and a Prompt rebuilt by CREATOR has both set to null.
     */
    var avatarUrl: String? = null
    var avatarReference: StorageReference? = null
    /**
     * This is computed again on every read. For userId "u1" and avatarUrl "a.jpg" it points to
     * public/u1/200_a.jpg, and it is null while avatarUrl is null.
     */
    val avatarImageReference: StorageReference?
        get() {
            val storage = FirebaseStorage.getInstance()
            val reference = storage.reference
            return if (avatarUrl != null) reference.child("public/$userId/200_$avatarUrl") else null
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(createdAt)
        dest.writeSerializable(expiredAt)
        dest.writeString(groupId)
        dest.writeString(id)
        dest.writeString(text)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(backgroundColor)
        dest.writeString(backgroundImageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prompt> = object : Parcelable.Creator<Prompt> {
            // The reads must follow writeToParcel's order. The first five values are cast to
            // non-null types because the constructor requires them.
            override fun createFromParcel(parcel: Parcel): Prompt {
                return Prompt(
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Prompt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
