/*
 * Writes a card summary into an Android Parcel and rebuilds it from one. writeToParcel emits the
 * fields in a fixed order, ending with an author count and then each author's own record, and
 * CREATOR reads them back in that same order. A Parcel carries no field names, so any change to
 * one side must be made at the same position in the other.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.valvilix.cappuccino.timeline.domain.AuthorInfo
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * Data class for Cappuccino card information
 */
data class CappuccinoCardData(
    val beansCount: Int,
    val date: Date?,
    val type: CappuccinoCardType,
    val totalRuntimeDuration: Long,
    val authors: List<AuthorInfo>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CappuccinoCardData> {
        override fun createFromParcel(parcel: Parcel): CappuccinoCardData {
            return CappuccinoCardData(
                beansCount = parcel.readInt(),
                date = parcel.readSerializable() as Date?,
                type = CappuccinoCardType.valueOf(parcel.readString()!!),
                totalRuntimeDuration = parcel.readLong(),
                authors = mutableListOf<AuthorInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<AuthorInfo>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CappuccinoCardData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beansCount)
        parcel.writeSerializable(date)
        // The type is stored by constant name, and CREATOR looks it up with valueOf. Renaming or
        // removing a constant makes older parcels throw IllegalArgumentException when they are
        // read.
        parcel.writeString(type.name)
        parcel.writeLong(totalRuntimeDuration)
        parcel.writeInt(authors.size)
        authors.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0
}
