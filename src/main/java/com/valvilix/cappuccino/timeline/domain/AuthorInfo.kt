/*
 * Parcelable author record with a required id and an optional name and avatar.
 */
package com.valvilix.cappuccino.timeline.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorInfo(
        val id: String,
        val name: String?,
        val avatar: String? = null
) : Parcelable
