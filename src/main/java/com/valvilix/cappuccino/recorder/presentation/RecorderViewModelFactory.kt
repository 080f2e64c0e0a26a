/*
 * Builds RecorderViewModel instances for ViewModelProvider from the injected collaborators and a
 * send mode. The caller sets that send mode on the factory after injection.
 */
package com.valvilix.cappuccino.recorder.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase
import com.valvilix.cappuccino.recorder.domain.BeanHelper
import com.valvilix.cappuccino.recorder.domain.SaveImageLocallyUseCase
import com.valvilix.cappuccino.recorder.domain.SendBeanService
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource

import javax.inject.Inject
import javax.inject.Named

class RecorderViewModelFactory @Inject constructor(
    private val beanHelper: BeanHelper,
    private val promptsUseCase: GetPromptsUseCase,
    val userManager: UserManager,
    private val sendBeanService: SendBeanService,
    private val saveImageLocallyUseCase: SaveImageLocallyUseCase,
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager,
    private val premiumDataSource: PremiumDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource
) : ViewModelProvider.Factory{
    /**
     * This must be assigned before create runs, because reading it uninitialized throws
     * UninitializedPropertyAccessException. create reads it on each call, so each new view model
     * gets the mode that was set most recently.
     */
    lateinit var sendBeanMode : SendBeanMode
    /**
     * The cast to T is unchecked, but it holds because the branch runs only when T can refer to a
     * RecorderViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the requested class is RecorderViewModel or one of its
        // supertypes, so a request for plain ViewModel also gets a RecorderViewModel.
        if (modelClass.isAssignableFrom(RecorderViewModel::class.java)) {
            return RecorderViewModel(
                promptsUseCase,
                beanHelper,
                userManager,
                sendBeanMode,
                sendBeanService,
                saveImageLocallyUseCase,
                userTokenManager,
                premiumDataSource,
                remoteConfigDataSource
            ) as T
        } else {
            // Any unrelated class, such as another ViewModel subclass, ends up here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
