/*
 * Lists the gallery screen states: Loading without data, Data holding the loaded PromptGallery, or
 * Error holding the Failure.
 */
package com.valvilix.cappuccino.prompt.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery

sealed class PromptGalleryViewState {
    object Loading : PromptGalleryViewState()

    class Data(
        val promptGallery: PromptGallery
    ) : PromptGalleryViewState()

    class Error(
        val failure: Failure
    ): PromptGalleryViewState()
}
