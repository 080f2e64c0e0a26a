/*
 * Holds a group's id, name and optional GroupType and writes them to a Parcel. writeToParcel and
 * the CREATOR handle the fields in the same order, so any field change must be made in both.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Group(val id: String?, val name: String?, val type: GroupType?) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else GroupType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A null type is written as a 0 flag alone. Otherwise a 1 flag comes before the enum's
        // name, which createFromParcel turns back into a value with GroupType.valueOf.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
