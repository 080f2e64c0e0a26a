/*
 * Gson model of a group as the JSON sends it. Every field except id is nullable, so readers must
 * handle absent values.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.GroupClass
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson maps the JSON key "class" to groupClass, since class is a reserved word in Kotlin.
 */
data class GroupEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("isPublic")
    val isPublic: Boolean?,
    @SerializedName("createdAt")
    val createdAt: Date?,
    @SerializedName("timeZone")
    val timeZone: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("segment")
    val segment: String?,
    @SerializedName("type")
    val type: GroupType?,
    @SerializedName("class")
    val groupClass: GroupClass?
)
