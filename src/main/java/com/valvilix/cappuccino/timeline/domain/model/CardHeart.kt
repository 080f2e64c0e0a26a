/*
 * Holds a card's heart totals: the overall count and the current user's count. Gson maps them from
 * JSON fields of the same names, and they are passed through a Parcel as two ints.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardHeart(
    @SerializedName("totalHeartCount")
    val totalHeartCount: Int,@SerializedName("userHeartCount")
    val userHeartCount: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CardHeart> {
        override fun createFromParcel(parcel: Parcel): CardHeart {
            return CardHeart(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardHeart?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the total count first and then the user count. createFromParcel reads them back in
     * that same order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalHeartCount)
        parcel.writeInt(userHeartCount)
    }
}
