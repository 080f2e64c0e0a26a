/*
 * Parcelable record of one cappuccino; every field except id has a default, and only url and
 * listened can be changed.
 */
package com.valvilix.cappuccino.core.domain.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cappuccino(
    val id: String,
    var url: String? = null,
    val fileName: String = "",
    val size: Long = 0L,
    val audioType: String = "",
    val expirationDate: Date = Date(),
    val noBeanToday: Boolean = false,
    val timelines: List<Timeline>? = null,
    val creators: List<User>? = null,
    val date: Date? = null,
    var listened: Boolean? = false,
    val liked: Boolean = false,
) : Parcelable {

    /**
     * A cappuccino counts as empty exactly when noBeanToday is set, whatever its url or size.
     */
    fun isEmpty(): Boolean = noBeanToday
}
