/*
 * Read or unread state, matched by Gson to the lowercase strings read and unread.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

enum class Badge {
    @SerializedName("read")
    READ,
    @SerializedName("unread")
    UNREAD
}
