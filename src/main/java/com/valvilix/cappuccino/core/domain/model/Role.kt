/*
 * Member roles, mapped by Gson to the JSON strings "owner" and "member".
 */
package com.valvilix.cappuccino.core.domain.model

import com.google.gson.annotations.SerializedName

enum class Role {
    @SerializedName("owner")
    OWNER,

    @SerializedName("member")
    MEMBER,
}
