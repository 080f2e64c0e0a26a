/*
 * Maps a Gson-parsed cappuccino record to the domain Cappuccino. The nested info supplies the base
 * object, and the entity's own fields then set the liked and listened state on top of it.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.google.gson.annotations.SerializedName

data class CappuccinoEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("cappuccinoId")
    val cappuccinoId: String,
    @SerializedName("status")
    val status: String?,
    @SerializedName("progress")
    val progress: String?,
    @SerializedName("cappuccinoInfo")
    val cappuccinoInfo: CappuccinoContainerEntity?,
    @SerializedName("isLiked")
    val isLiked: Boolean?,
    @SerializedName("isThermos")
    val isThermos: Boolean?,
) {
    fun toCappuccino(): Cappuccino {
        // Without cappuccinoInfo, the result is a bare Cappuccino keyed by cappuccinoId rather
        // than by id. A missing isLiked becomes false.
        return (cappuccinoInfo?.toCappuccinoDetail() ?: Cappuccino(id = cappuccinoId)).copy(
            liked = isLiked ?: false
        ).apply {
            // listened is assigned on the copied object after copy(), not passed as a constructor
            // argument.
            listened = status.toListened()
        }
    }

    /**
     * "started" and "listened" count as listened and "unplayed" does not. Any other value,
     * including null, gives null.
     */
    private fun String?.toListened() = when(this) {
        "started", "listened" -> true
        "unplayed" -> false
        else -> null
    }
}
