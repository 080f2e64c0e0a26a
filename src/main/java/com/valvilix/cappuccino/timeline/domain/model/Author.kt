/*
 * Parcelable author record in which only id is required; name, avatar and phone may be null.
 */
package com.valvilix.cappuccino.timeline.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Author(
    val id: String,
    val name: String?,
    val avatar: String?,
    val phone: String?
) : Parcelable
