/*
 * Holds the avatar screen's state as LiveData and uploads a chosen image Uri through the upload
 * use case. On creation it logs a screen event and posts Idle with the user's name and avatar.
 * Each upload posts AvatarUploading, then either AvatarUploaded or UploadError with the use case's
 * failure.
 */
package com.valvilix.cappuccino.avatar.presentation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.domain.UploadAvatarUseCase
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AvatarViewModel(
    val userManager: UserManager,
    val uploadAvatarUseCase: UploadAvatarUseCase,
    val isUpdate: Boolean = false
) : ViewModel() {

    private var job: Job = Job()
    private val stateLiveData: MutableLiveData<AvatarViewState> = MutableLiveData()
    val state: LiveData<AvatarViewState> = stateLiveData

    private val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        Analytics.log("avatar_screen")

        stateLiveData.postValue(AvatarViewState.Idle(userManager.fullName, userManager.getUserAvatar()))
    }

    fun upload(uri: Uri) {
        // The upload runs on Dispatchers.IO combined with job, so the use case call stays off the
        // main thread. postValue is used because it is safe to call from a background thread.
        viewModelScope.launch(coroutineContext) {
            stateLiveData.postValue(AvatarViewState.AvatarUploading)

            when (val response = uploadAvatarUseCase.run(uri)) {
                is Response.Success -> {
                    stateLiveData.postValue(AvatarViewState.AvatarUploaded)
                }

                is Response.Failure -> {
                    // The Failure carried by the response becomes the UploadError payload for the
                    // UI to show.
                    stateLiveData.postValue(AvatarViewState.UploadError(response.error))
                }
            }
        }
    }
}
