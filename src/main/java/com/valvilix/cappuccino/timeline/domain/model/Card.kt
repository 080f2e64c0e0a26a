/*
 * Holds a timeline card that Gson maps from JSON through the @SerializedName keys and that Android
 * can pass around as a Parcelable. Nullable objects, enums and Booleans are written behind an int
 * marker: 0 means null, and 1 means the value follows. Strings, dates and the gradient list are
 * written directly, because Parcel's own read and write calls already handle null for them.
 * createFromParcel must read exactly the sequence that writeToParcel writes. Adding a field means
 * inserting it at the same position in both methods, or every later field shifts.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * beanCappDate is the only var, so it is the one property that can be changed after construction.
 * All the others are fixed once the card is built.
 */
data class Card(
    @SerializedName("id")
    val id: String,
    @SerializedName("audioItem")
    val audioItem: AudioItem?,
    @SerializedName("authorUserId")
    val authorUserId: String?,
    @SerializedName("authorUserName")
    val authorUserName: String?,
    @SerializedName("authorAvatar")
    val authorAvatar: String?,
    @SerializedName("beanCappDate")
    var beanCappDate: Date?,
    @SerializedName("beanId")
    val beanId: String?,
    @SerializedName("beanTomorrowPreview")
    val beanTomorrowPreview: Boolean?,
    @SerializedName("beanToday")
    val beanToday: Boolean?,
    @SerializedName("firstCappBean")
    val firstCappBean: Boolean?,
    @SerializedName("date")
    val date: Date?,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("groupId")
    val groupId: String?,
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("backgroundType")
    val backgroundType: BackgroundType?,
    @SerializedName("backgroundGradient")
    val backgroundGradient: List<String>?,
    @SerializedName("messageText")
    val messageText: String?,
    @SerializedName("parentBean")
    val parentBean: ParentBean?,
    @SerializedName("groupType")
    val groupType: GroupType?,
    @SerializedName("authorPhone")
    val authorPhone: String?
    
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Card> {
        /**
         * Each nullable Boolean takes one or two ints. For example, beanToday = false is written
         * as 1 then 0, so the reader sees a 1 and reads the next int, 0, giving false. A null is
         * written as a single 0, and only that one int is consumed.
         */
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                id = parcel.readString()!!,
                audioItem = if (parcel.readInt() == 0) null else parcelableCreator<AudioItem>().createFromParcel(parcel),
                authorUserId = parcel.readString(),
                authorUserName = parcel.readString(),
                authorAvatar = parcel.readString(),
                beanCappDate = parcel.readSerializable() as Date?,
                beanId = parcel.readString(),
                beanTomorrowPreview = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                beanToday = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                firstCappBean = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                date = parcel.readSerializable() as Date?,
                duration = parcel.readDouble(),
                groupId = parcel.readString(),
                groupName = parcel.readString(),
                backgroundType = if (parcel.readInt() == 0) null else BackgroundType.valueOf(parcel.readString()!!),
                backgroundGradient = parcel.createStringArrayList(),
                messageText = parcel.readString(),
                parentBean = if (parcel.readInt() == 0) null else ParentBean.CREATOR.createFromParcel(parcel),
                groupType = if (parcel.readInt() == 0) null else GroupType.valueOf(parcel.readString()!!),
                authorPhone = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The marker has to be written even when the value is null, so that the reader stays
        // aligned with the fields that follow.
        if (audioItem == null) parcel.writeInt(0) else {
            parcel.writeInt(1); audioItem.writeToParcel(parcel, flags)
        }
        parcel.writeString(authorUserId)
        parcel.writeString(authorUserName)
        parcel.writeString(authorAvatar)
        parcel.writeSerializable(beanCappDate)
        parcel.writeString(beanId)
        // A plain Boolean write could not tell null apart from false, so the marker comes first
        // and the value second.
        if (beanTomorrowPreview == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (beanTomorrowPreview) 1 else 0)
        }
        if (beanToday == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (beanToday) 1 else 0)
        }
        if (firstCappBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (firstCappBean) 1 else 0)
        }
        parcel.writeSerializable(date)
        parcel.writeDouble(duration)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        // The enum is written by name after the marker, and the reader uses valueOf on it. A
        // constant name that the reading side does not know throws IllegalArgumentException.
        if (backgroundType == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeString(backgroundType.name)
        }
        // A null list needs no marker here; createStringArrayList on the reading side returns null
        // for it.
        parcel.writeStringList(backgroundGradient)
        parcel.writeString(messageText)
        // ParentBean is read through ParentBean.CREATOR, so its writeToParcel and that CREATOR
        // must agree on their own field order.
        if (parentBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parentBean.writeToParcel(parcel, flags)
        }
        if (groupType == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeString(groupType.name)
        }
        parcel.writeString(authorPhone)
    }

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int = 0
}
