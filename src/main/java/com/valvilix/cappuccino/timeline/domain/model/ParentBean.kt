/*
 * Identifies a parent bean by its id and carries optional author details. Gson maps all of them
 * from JSON, and they pass through a Parcel as four strings in declaration order.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParentBean(
    @SerializedName("beanId")
    val beanId: String,
    @SerializedName("authorUserId")
    val authorUserId: String?,
    @SerializedName("authorUserName")
    val authorUserName: String?,
    @SerializedName("authorAvatar")
    val authorAvatar: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ParentBean> {
        /**
         * beanId is non-null, so the first string is asserted with !!. A parcel whose first string
         * is null throws here, while the three author strings may be null.
         */
        override fun createFromParcel(parcel: Parcel): ParentBean {
            return ParentBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParentBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: bean id, author user id, author user name, then
     * avatar.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beanId)
        parcel.writeString(authorUserId)
        parcel.writeString(authorUserName)
        parcel.writeString(authorAvatar)
    }
}
