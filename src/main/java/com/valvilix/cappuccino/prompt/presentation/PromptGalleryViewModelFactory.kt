/*
 * Creates PromptGalleryViewModel from the injected gallery use case when a ViewModelProvider asks
 * for it.
 */
package com.valvilix.cappuccino.prompt.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.prompt.domain.GetPromptGalleryUseCase
import javax.inject.Inject

open class PromptGalleryViewModelFactory @Inject constructor(
    private val useCase: GetPromptGalleryUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // Accepts PromptGalleryViewModel or any supertype of it, and any other class makes
            // create throw IllegalArgumentException.
            modelClass.isAssignableFrom(PromptGalleryViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return PromptGalleryViewModel(useCase) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
