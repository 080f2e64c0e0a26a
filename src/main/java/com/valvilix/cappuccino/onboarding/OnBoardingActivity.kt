/*
 * Runs onboarding inside one activity. A user with no stored id moves through introduction, phone
 * entry, code validation, name and avatar screens, and any other user goes straight on to the home
 * screen. Each screen is a fragment that reports back through its Listener interface. The activity
 * answers by replacing the fragment in R.id.container, and it never adds these transactions to the
 * back stack. Finishing the flow, by validating a code for an existing account, skipping, or
 * uploading an avatar, always ends in openHomeActivity, which starts the next activity and closes
 * this one.
 */
package com.valvilix.cappuccino.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.ui.AvatarCameraPreviewFragment
import com.valvilix.cappuccino.avatar.ui.AvatarFragment
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.login.presentation.LoginViewModel
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.name.ui.UserNameFragment
import com.valvilix.cappuccino.navigation.DeeplinkHandler
import com.valvilix.cappuccino.onboarding.intro.OnBoardingIntroductionFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class OnBoardingActivity : AppCompatActivity(),
    OnBoardingIntroductionFragment.Listener,
    UserNameFragment.Listener,
    PhoneAuthenticationFragment.Listener,
    PhoneValidationFragment.Listener,
    AvatarCameraPreviewFragment.Listener,
    AvatarFragment.Listener,
    HasAndroidInjector {

    /**
     * Returned from androidInjector, so the flow's fragments get their Dagger Android injection
     * through this activity.
     */
    @Inject lateinit var injector: DispatchingAndroidInjector<Any>
    @Inject lateinit var loginViewModelFactory: LoginViewModelFactory
    @Inject lateinit var userManager: UserManager

    /**
     * Set only on the onboarding branch of onCreate; when a user id exists it stays uninitialised.
     * Taken from ViewModelProvider with this activity as owner, so the same instance survives
     * configuration changes.
     */
    lateinit var viewModel: LoginViewModel

    override fun androidInjector(): AndroidInjector<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, including the injector, are
        // ready when restored fragments attach.
        AndroidInjection.inject(this)
        Analytics.log("app_open")
        // The theme is applied before super.onCreate and before any layout is inflated, so it
        // covers the whole window.
        setTheme(R.style.cappuccinoTheme_DayNight)
        super.onCreate(savedInstanceState)

        // Null, empty and whitespace-only ids all count as no user and lead to onboarding.
        if (userManager.userId.isNullOrBlank()) {
            setContentView(R.layout.activity_on_boarding)
            viewModel = ViewModelProvider(this, loginViewModelFactory).get(LoginViewModel::class.java)
            openOnBoarding()
        } else {
            openHomeActivity()
        }
    }

    override fun next() {
        openLogin()
    }

        override fun userCreated() {
        openAvatar()
    }

    override fun phoneEntered(phone: String) {
        openLoginValidate()
    }

    /**
     * An existing account ends onboarding at once; a new account goes on to choose a name.
     */
    override fun codeValidated(withAccount: Boolean) {
        if (withAccount) {
            openHomeActivity()
        } else {
            openCreateName()
        }
    }

    /**
     * Goes back to the phone entry screen.
     */
    override fun back() {
        openLogin()
    }

    /**
     * Cancelling shows a newly created introduction fragment, which starts again at its first
     * step.
     */
    override fun cancelPhoneAuthentication() {
        openOnBoarding()
    }

    private fun openOnBoarding() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, OnBoardingIntroductionFragment.newInstance(), "introduction")
            .commit()
    }

    private fun openLogin() {
        Analytics.log("phone_authentication_screen_ob")
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PhoneAuthenticationFragment.newInstance(), "phone_auth")
            .commit()
    }

    private fun openCreateName() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, UserNameFragment.newInstance(), "username")
            .commit()
    }

    private fun openLoginValidate() {
        Analytics.log("phone_verification_screen_ob")
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PhoneValidationFragment.newInstance(), "phone_validate")
            .commit()
    }

    private fun openAvatar() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AvatarFragment.newInstance(), "avatar")
            .commit()
    }

    /**
     * DeeplinkHandler receives the launch intent's extras; if it returns null, MainActivity is
     * started instead. Zero transition animations make the switch instant, and finish removes
     * onboarding so that Back cannot return to it.
     */
    private fun openHomeActivity() {
        startActivity(DeeplinkHandler.handle(this, intent.extras) ?: Intent(this, MainActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun closeUserName() {}

    /**
     * Closing the camera shows a new avatar screen with no photo.
     */
    override fun closeCameraPreview() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AvatarFragment.newInstance(), "avatar_camera")
            .commit()
    }

    override fun backFromAvatar() {
    }

    /**
     * The captured photo's uri is handed to a new avatar screen, which replaces the camera
     * preview.
     */
    override fun photoTaken(uri: Uri) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AvatarFragment.newInstance(uri), "avatar_camera")
            .commit()
    }

    override fun skip() {
        openHomeActivity()
    }

    /**
     * The preview enters with anim_slide_top while the outgoing screen uses anim_none. The last
     * two arguments apply only when the transaction is popped.
     */
    override fun retakePhoto() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_slide_top, R.anim.anim_none, R.anim.anim_none, R.anim.anim_slide_bottom)
            .replace(R.id.container, AvatarCameraPreviewFragment.newInstance(), "avatar_camera")
            .commit()
    }

    override fun avatarUploaded() {
        openHomeActivity()
    }

}
