/*
 * Holds a group's identity, settings, members, cappuccinos and prompts as an immutable value that
 * can travel through an Android Parcel. writeToParcel writes the fields in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Lists go out as a count followed by each element, and the nullable segment and prompts are
 * preceded by a 0/1 presence flag.
 */
package com.valvilix.cappuccino.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.parcelableCreator

data class Group(
    val id: String,
    val isPublic: Boolean,
    val name: String,
    val timeZone: TimeZone?,
    val nameForUrl: String?,
    val createdAt: Date?,
    val members: List<User>,
    val cappuccinos: List<Cappuccino>,
    val hasPrompts: Boolean = false,
    val segment: GroupSegmentation? = null,
    val type: GroupType,
    val prompts: List<Prompt>? = null,
    val groupClass: GroupClass
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild a Group from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readSerializable() as TimeZone?,
                parcel.readString(),
                parcel.readSerializable() as Date?,
                mutableListOf<User>().apply {
                    // Reads the count that writeToParcel wrote, then decodes that many users with
                    // User's creator; a count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<User>().createFromParcel(parcel))
                    }
                },
                mutableListOf<Cappuccino>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<Cappuccino>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else GroupSegmentation.valueOf(parcel.readString()!!),
                GroupType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else mutableListOf<Prompt>().apply {
                    repeat(parcel.readInt()) {
                        add(Prompt.CREATOR.createFromParcel(parcel))
                    }
                },
                GroupClass.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeString(name)
        parcel.writeSerializable(timeZone)
        parcel.writeString(nameForUrl)
        parcel.writeSerializable(createdAt)
        parcel.writeInt(members.size)
        members.forEach { member -> member.writeToParcel(parcel, flags) }
        parcel.writeInt(cappuccinos.size)
        cappuccinos.forEach { member -> member.writeToParcel(parcel, flags) }
        parcel.writeInt(if (hasPrompts) 1 else 0)
        // Segment is written by constant name after a flag; for example, FAMILY writes 1 and then
        // "FAMILY", which is read back with valueOf.
        if (segment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(segment.name)
        }
        // type and groupClass are non-null and are written by name with no flag; valueOf throws if
        // the name matches no constant.
        parcel.writeString(type.name)
        if (prompts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prompts.size)
            prompts.forEach { prompt -> prompt.writeToParcel(parcel, flags) }
        }
        parcel.writeString(groupClass.name)
    }
}
