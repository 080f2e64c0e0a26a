/*
 * Gson-mapped response holding a group record with its members, cappuccinos and prompts, which
 * toGroup merges into one domain Group. Each nested entity converts itself through its own mapper.
 * Absent flags and lists fall back to defaults, so the JSON may omit most fields.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupClass
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.prompt.data.PromptEntity
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.TimeZone

data class GroupsReturnEntity(
    @SerializedName("group") val group: GroupEntity,
    @SerializedName("members") val members: List<GroupMemberEntity>?,
    @SerializedName("cappuccinos") val cappuccinos: List<CappuccinoEntity>?,
    @SerializedName("prompts") val prompts: List<PromptEntity>?,
    @SerializedName("hasPrompts") val hasPrompts: Boolean?,
) {

    /**
     * Null member and cappuccino lists become empty. Prompts stay null when absent, and entries
     * whose toPrompt gives null are dropped. A missing type becomes PRIVATE and a missing class
     * becomes OTHER. TimeZone.getTimeZone falls back to GMT for an unrecognised id.
     */
    fun toGroup(): Group = Group(
        id = group.id,
        isPublic = group.isPublic ?: false,
        name = group.name ?: "",
        timeZone = group.timeZone?.let { TimeZone.getTimeZone(it) },
        nameForUrl = group.url,
        createdAt = group.createdAt,
        members = members?.map { it.toUser() } ?: emptyList(),
        cappuccinos = cappuccinos?.map { it.toCappuccino() } ?: emptyList(),
        hasPrompts = hasPrompts ?: false,
        segment = group.segment?.let(::getSegmentation),
        type = group.type ?: GroupType.PRIVATE,
        prompts = prompts?.mapNotNull { it.toPrompt() },
        groupClass = group.groupClass ?: GroupClass.OTHER
    )

    /**
     * Matching is exact and case-sensitive, so "Friends" or any unknown string maps to OTHER.
     * Despite the nullable return type, this never returns null.
     */
    private fun getSegmentation(segment: String): GroupSegmentation? = when (segment) {
        "journal" -> GroupSegmentation.JOURNAL
        "friends" -> GroupSegmentation.FRIENDS
        "family" -> GroupSegmentation.FAMILY
        "community" -> GroupSegmentation.COMMUNITY
        else -> GroupSegmentation.OTHER
    }
}
