/*
 * Lets a ViewModelProvider build MainViewModel with constructor arguments. The factory receives
 * the same five injected dependencies and passes them through in constructor order.
 */
package com.valvilix.cappuccino.main.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.main.domain.InitDataUseCase
import com.valvilix.cappuccino.push.SendTokenUseCase
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.domain.UpdateUnlockTimeUseCase
import javax.inject.Inject

class MainViewModelFactory @Inject constructor(
    private val initDataUseCase: InitDataUseCase,
    private val sendTokenUseCase: SendTokenUseCase,
    private val updateUnlockTimeUseCase: UpdateUnlockTimeUseCase,
    private val userManager: UserManager,
    private val premiumDataSource: PremiumDataSource
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class not assignable from MainViewModel is refused with IllegalArgumentException, so
        // the unchecked cast below only ever returns a MainViewModel.
        if (!modelClass.isAssignableFrom(MainViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return MainViewModel(
            initDataUseCase,
            sendTokenUseCase,
            updateUnlockTimeUseCase,
            userManager,
            premiumDataSource
        ) as T
    }
}
