/*
 * Models an image load as loading, failed, or succeeded with its URL.
 */
package com.valvilix.cappuccino.reactions.ui

sealed class ImageLoadingState {
    object Loading : ImageLoadingState()
    object Error : ImageLoadingState()
    data class Success(val url: String) : ImageLoadingState()
}
