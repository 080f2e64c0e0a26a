/*
 * Holds a composed card: an optional title, image or gradient colour pair, plus two editing flags.
 */
package com.valvilix.cappuccino.recorder.domain.model

import java.io.File
import kotlin.Pair

data class BeanComposition(
    val title: String?,
    val image: File?,
    val gradient: Pair<String, String>?,
    val currentlyEditing: Boolean,
    val containNewPrompt: Boolean = false
) {
    /**
     * The flags are ignored here, so a composition whose title is only whitespace counts as empty.
     */
    fun isEmpty(): Boolean {
        return (title.isNullOrBlank()) && image == null && gradient == null
    }
}
