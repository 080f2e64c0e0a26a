/*
 * Records that the user pressed play by writing a Crashlytics breadcrumb and an Amplitude event,
 * then returns success with true without using the injected repository, user manager or
 * preferences.
 */
package com.valvilix.cappuccino.main.domain

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

class PlayCappuccinoUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
    private val userPreferences: UserPreferences
) {
    /**
     * Declared suspend, but nothing in the body suspends, and it never builds a Failure.
     */
    suspend fun run(): Response<Failure, Boolean> {
        FirebaseCrashlytics.getInstance().log("Music Screen - Play by user")
        Amplitude.getInstance().logEvent("play_cappuccino");
        return Response.Success(true)
    }
}
