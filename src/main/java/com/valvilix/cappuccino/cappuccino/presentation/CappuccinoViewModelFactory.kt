/*
 * Builds CappuccinoViewModel with its three injected dependencies for a ViewModelProvider,
 * rejecting unrelated ViewModel classes.
 */
package com.valvilix.cappuccino.cappuccino.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.like.domain.LikeUseCase
import javax.inject.Inject

open class CappuccinoViewModelFactory @Inject constructor(
    private val getCurrentCappuccinoUseCase: GetCurrentCappuccinoUseCase,
    private val likeUseCase: LikeUseCase,
    private val userManager: UserManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, which then receive a
        // CappuccinoViewModel.
        if (!modelClass.isAssignableFrom(CappuccinoViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        // The check above makes the cast hold; each call builds a new instance.
        @Suppress("UNCHECKED_CAST")
        return CappuccinoViewModel(
            getCurrentCappuccinoUseCase,
            likeUseCase,
            userManager
        ) as T
    }
}
