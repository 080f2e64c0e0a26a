/*
 * Describes where a recorded bean is to be sent, as a sealed set of Parcelable cases. Each case
 * writes its fields to a Parcel in a fixed order, and its companion CREATOR reads them back in
 * that same order, so the writer and reader must change together. Nullable fields go behind an int
 * flag, which is 1 when the field is present and 0 when it is absent. The reader checks that flag
 * before it reads the nested object.
 */
package com.valvilix.cappuccino.recorder.presentation

import android.os.Parcel
import android.os.Parcelable

import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.timeline.domain.model.BeanCardData
import kotlinx.parcelize.parcelableCreator

sealed class SendBeanMode : Parcelable {
    /**
     * The group may be null, and because this is a data class, two instances with equal groups
     * compare equal.
     */
    data class ForGroupWelcomeBean(val group :Group?) : SendBeanMode(), Parcelable {

        /**
         * Returns 0 because no field holds a file descriptor, and every case below does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The presence flag is written first. For example, a null group leaves only the int 0,
            // and createFromParcel then builds the case with a null group without reading any
            // further.
            if (group != null) {
                parcel.writeInt(1)
                group.writeToParcel(parcel, flags)
            }else{
                parcel.writeInt(0)
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static field that Android's Parcelable
         * unmarshalling looks up for this type.
         */
        companion object CREATOR : Parcelable.Creator<ForGroupWelcomeBean> {
            override fun createFromParcel(parcel: Parcel): ForGroupWelcomeBean {
                return ForGroupWelcomeBean(
                    if(parcel.readInt()==0) null else Group.CREATOR.createFromParcel(parcel)
                )
            }

            /**
             * Gives Parcel a typed array of nulls of the requested size, for reading arrays of
             * this case.
             */
            override fun newArray(size: Int): Array<ForGroupWelcomeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Writes nothing but the group, so its parcel bytes are identical to ForPublicFeed's, and only
     * the CREATOR used at read time decides which case comes back.
     */
    class ForGroup(val group: Group) : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            group.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ForGroup> {
            override fun createFromParcel(parcel: Parcel): ForGroup {
                return ForGroup(Group.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ForGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The group is written before the prompt text, so the reader must consume the group's bytes
     * first for the string read to start at the right position.
     */
    class ForPrompt (val group: Group,val promptText : String) : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            group.writeToParcel(parcel, flags)
            parcel.writeString(promptText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ForPrompt> {
            override fun createFromParcel(parcel: Parcel): ForPrompt {
                // readString can return null, and the !! would then throw a NullPointerException.
                // A parcel written by writeToParcel always holds the non-null promptText here.
                return ForPrompt(
                    Group.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ForPrompt?> {
                return arrayOfNulls(size)
            }
        }
    }
    class ForPublicFeed(val group: Group) : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            group.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ForPublicFeed> {
            /**
             * Reads the same bytes that ForGroup would, but wraps them as a public-feed case.
             */
            override fun createFromParcel(parcel: Parcel): ForPublicFeed {
                return ForPublicFeed(Group.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ForPublicFeed?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Carries a BeanCardData and writes only that card, which BeanCardData.CREATOR reads back.
     */
    class RespondBean(val beanCard : BeanCardData) : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            beanCard.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RespondBean> {
            override fun createFromParcel(parcel: Parcel): RespondBean {
                return RespondBean(BeanCardData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RespondBean?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The id is written as a string and read back with !!, so a parcel this case wrote round-trips
     * to an equal data-class instance.
     */
    data class UnknownRecipients(val id :String = "") : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UnknownRecipients> {
            override fun createFromParcel(parcel: Parcel): UnknownRecipients {
                return UnknownRecipients(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UnknownRecipients?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The fields are written as prompt, then group, then a flag, with the member following only
     * when one exists.
     */
    class RespondPrompt(val prompt: Prompt,val group: Group,val member : User?) : SendBeanMode(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            prompt.writeToParcel(parcel, flags)
            group.writeToParcel(parcel, flags)
            if (member==null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                member.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RespondPrompt> {
            override fun createFromParcel(parcel: Parcel): RespondPrompt {
                // The member is rebuilt through kotlinx.parcelize's parcelableCreator, which finds
                // User's creator from its reified type. Prompt and Group are read through their
                // explicit CREATOR fields instead.
                return RespondPrompt(
                    Prompt.CREATOR.createFromParcel(parcel),
                    Group.CREATOR.createFromParcel(parcel),
                    member=if (parcel.readInt()==0) null else parcelableCreator<User>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RespondPrompt?> {
                return arrayOfNulls(size)
            }
        }
    }

}
