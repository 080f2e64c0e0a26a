/*
 * Flattens one timeline card's display data into an Android Parcel and rebuilds it from one.
 * writeToParcel and Creator.createFromParcel must stay in lockstep, with every field written and
 * read back in the same fixed order. The nested author, group and optional parent bean use their
 * own parcel code, and booleans travel as ints.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class BeanCardData(val id: String?,val beanId: String?, val gradient: Pair<String, String>?, val duration: Long, val author: Author, val group: Group, val parentBean: PlayerParentBean?, val message: String?, val backgroundImage: String?, val date: Date?, val locked: Boolean, val preview: Boolean, val isFirstCappuccinoBean: Boolean = false, val beanToday:Boolean = false, val hasNewBadge: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(beanId)
        // The gradient pair and the date go through Java serialization, which carries null
        // through, so they need no presence flag.
        parcel.writeSerializable(gradient)
        parcel.writeLong(duration)
        author.writeToParcel(parcel, flags)
        group.writeToParcel(parcel, flags)
        // The parent bean gets a 0 or 1 presence flag before its own data, and createFromParcel
        // reads this int to decide whether to call the parent bean creator.
        if (parentBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parentBean.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(backgroundImage)
        parcel.writeSerializable(date)
        // Each boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeInt(if (preview) 1 else 0)
        parcel.writeInt(if (isFirstCappuccinoBean) 1 else 0)
        parcel.writeInt(if (beanToday) 1 else 0)
        parcel.writeInt(if (hasNewBadge) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BeanCardData> {
        /**
         * The casts of readSerializable results are unchecked because the Pair's type arguments
         * are erased at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BeanCardData {
            // Kotlin evaluates arguments left to right, so the successive reads here consume the
            // parcel in the same order writeToParcel filled it.
            return BeanCardData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Pair<String, String>?,
                    parcel.readLong(),
                    parcelableCreator<Author>().createFromParcel(parcel),
                    Group.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PlayerParentBean.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BeanCardData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Android requires a static CREATOR field to unparcel the class, and JvmField exposes it
         * as one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BeanCardData> = Creator()
    }
}
