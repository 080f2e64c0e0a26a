/*
 * Parcelable audio entry whose fields map to the JSON keys params, propsTag and props through
 * Gson's SerializedName annotations.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Properties
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioItem(
    @SerializedName("params")
    val params: String,

    @SerializedName("propsTag")
    val propsTag: String,

    @SerializedName("props")
    val props: Properties
) : Parcelable
