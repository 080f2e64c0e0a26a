/*
 * Builds BeanViewModel for a ViewModelProvider from the injected dependencies and the two mutable
 * flags. It rejects any other requested class.
 */
package com.valvilix.cappuccino.bean.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.bean.domain.BeanHelper
import com.valvilix.cappuccino.bean.domain.SaveBeanUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase

import javax.inject.Inject

open class BeanViewModelFactory @Inject constructor(private val saveBeanUseCase: SaveBeanUseCase, private val beanHelper: BeanHelper, private val promptsUseCase: GetPromptsUseCase, val userManager: UserManager): ViewModelProvider.Factory {

    /**
     * Read only when create runs, so these must be set before the view model is first requested.
     * Changing them later leaves an existing instance unchanged.
     */
    var isWelcomeBean: Boolean = false
    var withPrompt: Boolean? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(BeanViewModel::class.java)) {
           return BeanViewModel(saveBeanUseCase, promptsUseCase, beanHelper, userManager, isWelcomeBean = isWelcomeBean, withPrompt = withPrompt) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
