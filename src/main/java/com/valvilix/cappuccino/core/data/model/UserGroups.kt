/*
 * Looks up a group's membership, group and last bean by position. The three lists are read as
 * parallel, so the index of the membership with the given groupId selects the entry in each list.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class UserGroups(
    @SerializedName("memberships")
    val memberships: List<GroupMembership>?,
    @SerializedName("groups")
    val groups: List<GroupV2>?,
    @SerializedName("lastBeans")
    val lastBeans: List<LastBean>?
) {
    /**
     * Returns null when memberships is null or no membership matches.
     */
    private fun indexOf(groupId: String): Int? =
        memberships
            ?.find { it.groupId == groupId }
            ?.let { memberships.indexOf(it) }
            ?.takeIf { it >= 0 }


    fun membershipOf(groupId: String): GroupMembership? =
        indexOf(groupId)?.let { memberships?.get(it) }


    fun group(groupId: String): GroupV2? =
        indexOf(groupId)?.let { groups?.get(it) }


    fun lastBeanOf(groupId: String): LastBean? =
        indexOf(groupId)?.let { lastBeans?.get(it) }
}
