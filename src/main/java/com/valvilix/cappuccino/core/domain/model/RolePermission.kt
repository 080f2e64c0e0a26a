/*
 * Permission levels, mapped by Gson to the JSON strings "member" and "owner".
 */
package com.valvilix.cappuccino.core.domain.model

import com.google.gson.annotations.SerializedName

enum class RolePermission {
    @SerializedName("member")
    MEMBER,

    @SerializedName("owner")
    OWNER,
}
