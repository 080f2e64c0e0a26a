/*
 * Loads the prompt gallery once, when the ViewModel is created, and exposes Loading, then Data or
 * Error, through state. There is no method to load it again.
 */
package com.valvilix.cappuccino.prompt.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.prompt.domain.GetPromptGalleryUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

class PromptGalleryViewModel @Inject constructor(
    private val sendPromptUseCase: GetPromptGalleryUseCase
) : ViewModel() {
    var state: MutableLiveData<PromptGalleryViewState> = MutableLiveData()

    init {
        // Posted before the coroutine starts, so observers see Loading unless the result is posted
        // before the main thread delivers it.
        state.postValue(PromptGalleryViewState.Loading)
        viewModelScope.launch {

            val response = sendPromptUseCase.get()

            when (response) {
                is Response.Success -> {
                    state.postValue(PromptGalleryViewState.Data(response.data))
                }
                is Response.Failure -> {
                    state.postValue(PromptGalleryViewState.Error(response.error))
                }
            }
        }
    }
}
