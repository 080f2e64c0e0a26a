package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The bean a card answers, as the player cards show it: its author's name and avatar file.
 */
data class PlayerParentBean(
    val beanId: String,
    val authorUserId: String?,
    val authorUserName: String?,
    val avatar: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlayerParentBean> {
        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): PlayerParentBean {
            return PlayerParentBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlayerParentBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beanId)
        parcel.writeString(authorUserId)
        parcel.writeString(authorUserName)
        parcel.writeString(avatar)
    }
}
