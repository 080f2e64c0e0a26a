/*
 * Carries a timeline as Gson-mapped JSON and lets it pass through an Android Parcel. The card list
 * is written first, then the three optional lists and the two dates. createFromParcel must read
 * them back in exactly that order. Each optional list is preceded by a presence flag and then a
 * size, so null and empty lists stay distinct after a round trip.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

data class BeanTimeline(@SerializedName("cards")val cards: List<Card>,
                        @SerializedName("cardStatus")val cardStatus: List<BeanListenStatus>?,
                        @SerializedName("cardHearts")val cardHearts: List<CardHeart>?,
                        @SerializedName("cardResponseCounts")val cardResponseCounts: List<Int>?,
                        @SerializedName("todayBrewDate")val todayBrewDate: Date?,
                        @SerializedName("tomorrowBrewDate")val tomorrowBrewDate: Date?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The card count goes first so the reader knows how many Card records follow.
        parcel.writeInt(cards.size)
        cards.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Each optional list uses the same scheme: null writes just 0, while [STARTED] writes 1,
        // 1, "STARTED", and an empty list writes 1, 0.
        if(cardStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardStatus.size)
            cardStatus.forEach {
                // Statuses are stored by enum constant name rather than by JSON value, and the
                // reader converts them back with valueOf.
                parcel.writeString(it.name)
            }
        }
        if(cardHearts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardHearts.size)
            cardHearts.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(cardResponseCounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardResponseCounts.size)
            cardResponseCounts.forEach {
                parcel.writeInt(it)
            }
        }
        // Java serialization preserves a null date, so the two dates need no flags.
        parcel.writeSerializable(todayBrewDate)
        parcel.writeSerializable(tomorrowBrewDate)
    }

    class Creator : Parcelable.Creator<BeanTimeline> {
        override fun createFromParcel(parcel: Parcel): BeanTimeline {
            return BeanTimeline(
                    ArrayList<Card>().apply {
                        // The range is built once, so the count is read before any card, and the
                        // loop consumes exactly that many records.
                        for(i in 0 until parcel.readInt())
                            add(Card.CREATOR.createFromParcel(parcel))
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<BeanListenStatus>().apply {
                            for(i in 0 until parcel.readInt())
                                // valueOf throws if the stored name matches no constant, and the
                                // !! throws on a null string.
                                add(BeanListenStatus.valueOf(parcel.readString()!!))
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<CardHeart>().apply {
                            for(i in 0 until parcel.readInt())
                                add(CardHeart.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // For example, counts [3, 0] were written as 1, 2, 3, 0, so the flag is 1,
                        // the size is 2, and the reads give 3 and 0.
                        ArrayList<Int>().apply {
                            for(i in 0 until parcel.readInt())
                                add(parcel.readInt())
                        }
                    },
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<BeanTimeline?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR the static field that Android looks up when it unparcels a
         * BeanTimeline.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BeanTimeline> = Creator()
    }
}
