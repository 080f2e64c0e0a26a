/*
 * Hosts the app's main screens in one container and launches the recorder, avatar and
 * group-creation activities. Dagger injects the fields in onCreate, and each onResume restarts
 * MainViewModel initialisation. Its Loading, Ready and InitError states switch between spinner,
 * home screen and error snackbar, while JoinGroupViewModel's states drive the spinner and a reload
 * after a join. Before a group page is built, the current group, cappuccino and today's prompt
 * count are written to UserManager and the view model. isOverFragment records whether back should
 * return to home instead of leaving the activity.
 */
package com.valvilix.cappuccino.main.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.ui.AvatarActivity
import com.valvilix.cappuccino.base.date.isToday
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.core.utils.getPx
import com.valvilix.cappuccino.core.utils.intentEmail
import com.valvilix.cappuccino.core.views.ModalListBottomSheetDialogFragment
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.ui.HomeFragment
import com.valvilix.cappuccino.join.presentation.JoinGroupViewModel
import com.valvilix.cappuccino.join.presentation.JoinGroupViewModelFactory
import com.valvilix.cappuccino.join.presentation.JoinGroupViewState
import com.valvilix.cappuccino.join.ui.GroupInviteDialog
import com.valvilix.cappuccino.main.domain.InitDataUseFailure
import com.valvilix.cappuccino.main.presentation.MainViewModel
import com.valvilix.cappuccino.main.presentation.MainViewModelFactory
import com.valvilix.cappuccino.main.presentation.MainViewState
import com.valvilix.cappuccino.managers.AppLovinManager
import com.valvilix.cappuccino.name.ui.UserNameFragment
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.webview.WebViewFragment
import com.google.android.material.snackbar.Snackbar
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

/**
 * Implements the listener interfaces of the fragments and dialogs it hosts so they can call back
 * into it, and HasAndroidInjector so fragments attached here are injected through the injector
 * field.
 */
class MainActivity : AppCompatActivity(),
    GroupPageFragment.Listener,
    UserNameFragment.Listener,
    HomeFragment.Listener,
    GroupInviteDialog.Listener,
    ModalListBottomSheetDialogFragment.OnModalListItemClickListener,
    PaywallExplainFragment.Listener,
    HasAndroidInjector {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mainViewModelFactory: MainViewModelFactory

    @Inject
    lateinit var joinGroupViewModelFactory: JoinGroupViewModelFactory

    /**
     * Holds the groups, current group, current cappuccino and user id that openGroup writes and
     * onActivityResult reads.
     */
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var configuration: Configuration

    override fun androidInjector(): AndroidInjector<Any> = injector

    /**
     * One dialog instance serves the activity's whole life: it is shown for invites and later
     * asked to hide the keyboard once a join succeeds.
     */
    private val groupInviteDialog = GroupInviteDialog()

    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var toastLayout: ConstraintLayout
    /**
     * Both redirect values come from the launching intent and stay set after use, so every Ready
     * state that arrives later opens that group again.
     */
    private var groupIdToRedirect: String? = null
    private var beanIdToRedirect: String? = null
    private lateinit var container: ViewGroup
    /**
     * True only while the user-name screen is shown through openUserName, which makes back return
     * to home instead of closing the activity.
     */
    private var isOverFragment: Boolean = false

    lateinit var viewModel: MainViewModel
    lateinit var joinGroupViewModel: JoinGroupViewModel

    companion object {
        /**
         * Used both as the fragment tag and as the back stack entry name, so leaveGroup can pop
         * back through the group page by name.
         */
        const val GROUP_PAGE_FRAGMENT_TAG: String = "GROUP_PAGE_FRAGMENT_TAG"
        /**
         * onActivityResult reacts only to REQUEST_GROUP_CREATE, so activities started with
         * REQUEST_CODE_BEAN return without effect here.
         */
        const val REQUEST_CODE_BEAN = 100
        const val REQUEST_GROUP_CREATE = 200
        const val RESULT_CODE_BEAN_RECORDED = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because fragments restored by super may already ask
        // androidInjector for their dependencies.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()
        initViews()
        // The observers touch progressBar and container, so views are bound first.
        initViewModel()
        // Reading the extras after registering observers is enough, because LiveData delivers only
        // once the activity is started, which is after onCreate returns.
        groupIdToRedirect = intent.getStringExtra("groupId")
        beanIdToRedirect = intent.getStringExtra("beanId")
        AppLovinManager.initialize(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the recorder, avatar or group activities
        // repeats initialisation, and a new Ready state rebuilds home.
        viewModel.init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new group is opened only for the create-group request when GroupActivity returns
        // GROUP_CREATED. Any other result leaves the current screen as it is.
        if (requestCode == REQUEST_GROUP_CREATE && resultCode == GroupActivity.GROUP_CREATED) {
            val group = userManager.currentGroup
            // If the manager holds no current group, nothing is opened.
            group?.let { g -> openGroup(g.id) }
        }
    }

    override fun onBackPressed() {
        // Only the user-name screen sets this flag; every other screen relies on the normal back
        // stack handling.
        if (isOverFragment) {
            showHome()
        } else {
            super.onBackPressed()
        }
    }


    override fun userCreated() {
        showHome()
    }

    override fun closeUserName() {
        isOverFragment = false
        showHome()
    }

    override fun joinGroupWithInvite() {
        // The activity is passed both as the context and as the listener that receives
        // joinGroupWithCode.
        groupInviteDialog.showDialog(this, this)
    }

    override fun joinGroupWithCode(inviteCode: String) {
        // The outcome comes back through the joinGroupViewModel.state observer registered in
        // initViewModel.
        joinGroupViewModel.joinGroupWithCode(inviteCode)
    }

    override fun createGroup() {
        // With segmentation on, the user picks a category from a bottom sheet whose choice arrives
        // in onModalItemClick; with it off, creation goes straight on with OTHER.
        if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
            // Label order must follow GroupSegmentation's declaration order, because
            // onModalItemClick indexes values() by the tapped position; position 0 maps to
            // values()[0].
            val list = arrayOf(
                getString(R.string.segmentation_friends),
                getString(R.string.segmentation_family),
                getString(R.string.segmentation_community),
                getString(R.string.segmentation_journal),
                getString(R.string.segmentation_other)
            )
            val title = getString(R.string.menu_create_group)
            val modal = ModalListBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putStringArray("list", list)
            modal.arguments = bundle
            modal.show(supportFragmentManager, "create_group")
        } else {
            // OTHER.ordinal maps back to OTHER through values()[ordinal], so the same path as a
            // sheet pick is used.
            onModalItemClick(GroupSegmentation.OTHER.ordinal)
        }
    }

    override fun back() {
        // Routes the fragment's back button through onBackPressed so it honours isOverFragment
        // just like the system back key.
        onBackPressed()
    }

    override fun openAvatar() {
        val intent = Intent(this, AvatarActivity::class.java)
        startActivity(intent)
    }

    override fun openContactUs() {
        // When no app can take the email intent, the ActivityNotFoundException is caught and a
        // short toast is shown instead.
        try {
            intentEmail(
                getString(R.string.contact_us),
                getString(R.string.contact_subject)
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                baseContext,
                getString(R.string.contact_no_client),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun openPrivacyPolicy() {
        val url = getString(R.string.home_menu_privacy_policy_link)
        // addFragment puts the web page on the back stack, so back returns to the previous screen.
        addFragment(WebViewFragment.newInstance(url), "privacy")
    }

    override fun openTermsOfUse() {
        val url = getString(R.string.home_menu_terms_of_use_link)
        addFragment(WebViewFragment.newInstance(url), "terms")
    }

    override fun getInviteCode(group: Group) {
        val intent = Intent(this, GroupActivity::class.java)
        intent.putExtra("group", group)
        intent.putExtra("skip", true)
        // Started with REQUEST_CODE_BEAN, so finishing GroupActivity here opens no group.
        startActivityForResult(intent, REQUEST_CODE_BEAN)
        // Called right after starting the activity so the new screen slides in from the top while
        // this one stays still.
        overridePendingTransition(
            R.anim.anim_slide_top,
            R.anim.anim_none
        )
    }

    override fun showToast() {
        // Drops the banner from 200 (converted by getPx) above its place at 0.8 alpha, after 500
        // ms slides it in over 300 ms with overshoot at full alpha, then 4000 ms later slides it
        // back up; it stays VISIBLE but off-screen.
        with(toastLayout) {
            visibility = View.VISIBLE
            translationY = -200.getPx().toFloat()
            alpha = 0.8f
            animate()
                .alpha(1.0f)
                .translationY(0f)
                .setStartDelay(500)
                .setDuration(300)
                .setInterpolator(OvershootInterpolator())
                .withEndAction {
                    // Chained in the end action so the exit animation starts only after the entry
                    // finishes.
                    with(toastLayout) {
                        animate()
                            .alpha(0.8f)
                            .translationY((-200.getPx()).toFloat())
                            .setStartDelay(4000)
                            .setDuration(300)
                            .setInterpolator(OvershootInterpolator())
                            .start()
                    }
                }
                .start()
        }
    }

    override fun discover() {
        // Does nothing if no fragment tagged "home" is held or it is not a HomeFragment.
        val homeFragment =
            supportFragmentManager.findFragmentByTag("home") as? HomeFragment
        homeFragment?.openPaywall()
    }

    override fun openAboutPremium() {
        // The view model is told the explanation was shown before the fragment is added on the
        // back stack.
        viewModel.explanationHasBeenShown()
        addFragment(
            fragment = PaywallExplainFragment.newInstance(),
            tag = "explain_paywall"
        )
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        toastLayout = findViewById(R.id.toast_layout)
        container = findViewById(R.id.container)
    }

    private fun initViews() {
    }

    private fun initViewModel() {
        // Scoped to the activity, so the view models outlive configuration changes.
        viewModel = ViewModelProvider(this, mainViewModelFactory)
            .get(MainViewModel::class.java)
        // Loading hides content behind the spinner; Ready shows content, rebuilds home, applies
        // any redirect and starts watching the paywall explanation; InitError goes to showError.
        viewModel.state.observe(this, { state ->
            if (state == MainViewState.Loading) {
                progressBar.show()
                container.visibility = View.GONE
            } else if (state == MainViewState.Ready) {
                container.visibility = View.VISIBLE
                showHome(true)
                groupIdToRedirect?.let { openGroup(it, true, beanIdToRedirect) }
                // Observed only after Ready, so the explanation never appears over the loading
                // screen.
                viewModel.paywallExplainState.observe(this, { needToShow ->
                    if (needToShow) {
                        openAboutPremium()
                    }
                })
            } else if (state is MainViewState.InitError) {
                showError(state.failure)
            }
        })
        joinGroupViewModel = ViewModelProvider(this, joinGroupViewModelFactory)
            .get(JoinGroupViewModel::class.java)
        joinGroupViewModel.state.observe(this, { newState ->
            if (newState != JoinGroupViewState.Idle) {
                when (newState) {
                    JoinGroupViewState.Loading -> {
                        progressBar.visibility = View.VISIBLE
                    }
                    JoinGroupViewState.GroupJoined -> {
                        progressBar.visibility = View.GONE
                        groupInviteDialog.hideKeyboard(this, this)
                        // Re-runs main initialisation so the newly joined group appears.
                        reloadData()
                    }
                    is JoinGroupViewState.InitError -> {
                        progressBar.visibility = View.GONE
                        showError(newState.failure)
                    }
                    // Idle is filtered out above.
                    else -> {}
                }
            }
        })
    }

    private fun reloadData() {
        viewModel.retry()
    }

    /**
     * reset true always builds a fresh home; otherwise the fragment tagged "home" is reused when
     * the manager still holds it.
     */
    private fun showHome(reset: Boolean = false) {
        progressBar.hide()
        val fragment = if (reset)
            HomeFragment.newInstance() else
            (supportFragmentManager.findFragmentByTag("home")
                ?: HomeFragment.newInstance())
        openFragment(fragment, "home")
        isOverFragment = false
    }

    /**
     * Replaces without a back stack entry, so back from this screen falls to whatever entry is
     * below or closes the activity.
     */
    private fun openFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .disallowAddToBackStack()
            .commit()
    }

    /**
     * The back stack entry is named after the tag, so back pops just this screen.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun openBean(
        group: Group,
        withPrompts: Boolean
    ) {
        // Passes only the group to the recorder; openRecorder passes a mode instead.
        val intent = Intent(this, RecorderActivity::class.java)
        intent.putExtra("group", group)
        startActivityForResult(intent, REQUEST_CODE_BEAN)
        overridePendingTransition(
            R.anim.anim_slide_top, R.anim.anim_none
        )
    }

    override fun openRecorder(mode: SendBeanMode) {
        val intent = Intent(this, RecorderActivity::class.java)
        intent.putExtra("mode", mode)
        startActivityForResult(intent, REQUEST_CODE_BEAN)
        overridePendingTransition(
            R.anim.anim_slide_top, R.anim.anim_none
        )
    }

    private fun showError(failure: Failure) {
        // Created with empty text and anchored to the container, and the message is filled in once
        // the failure kind is known.
        val snackBar = Snackbar.make(container, "", Snackbar.LENGTH_LONG)
        val message: String
        val isRetryNeed: Boolean
        // The four data failures show a formatted message with their internal code plus a retry
        // action, for example GetUserError with code 3 passes "3" into the string; NoGroupError
        // shows no snackbar; Failure.Error shows its own message or a default without retry; any
        // other failure throws.
        when (failure) {
            is InitDataUseFailure.GetUserError -> {
                message = getString(
                    R.string.init_data_error_get_user,
                    failure.internalCode.toString()
                )
                isRetryNeed = true
            }
            is InitDataUseFailure.UserPinIsEmpty -> {
                message = getString(
                    R.string.init_data_error_user_pin_empty,
                    failure.internalCode.toString()
                )
                isRetryNeed = true
            }
            is InitDataUseFailure.NoGroupIdForUser -> {
                message = getString(
                    R.string.init_data_error_no_group,
                    failure.internalCode.toString()
                )
                isRetryNeed = true
            }
            is InitDataUseFailure.GetGroupError -> {
                message = getString(
                    R.string.init_data_error_get_group,
                    failure.internalCode.toString()
                )
                isRetryNeed = true
            }
            is InitDataUseFailure.NoGroupError -> {
                // Reveals the content and stops the spinner, then returns before any snackbar is
                // built.
                container.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                progressBar.hide()
                return
            }
            is Failure.Error -> {
                message = failure.errorMessage ?: getString(R.string.error_initialize_data)
                isRetryNeed = false
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // GONE hides the bar at once, while hide() on ContentLoadingProgressBar also cancels a
        // pending delayed show that could bring it back.
        progressBar.visibility = View.GONE
        progressBar.hide()
        snackBar.setText(message)
        if (isRetryNeed) {
            // The retry action re-runs the same initialisation as reloadData.
            snackBar.setAction(R.string.retry) { viewModel.retry() }
        }
        snackBar.show()
    }

    override fun changeUnlockTime() {
        // The stored value counts minutes, so 450 opens the picker at hour 7, minute 30; if it is
        // null no picker opens.
        viewModel.unlockTime.value?.let {
            val currentHours = it.div(60)
            val currentMinutes = it.rem(60)

            val listener = TimePickerDialog.OnTimeSetListener { view, hour, minute, seconds ->
                val unlockTime = hour * 60 + minute
                viewModel.changeUnlockTime(unlockTime)
            }

            val timePickerDialog = TimePickerDialog.newInstance(
                listener,
                currentHours,
                currentMinutes,
                false
            )
            // Hours step by 1 and minutes by 15, so only quarter hours can be picked.
            timePickerDialog.setTimeInterval(1, 15)
            timePickerDialog.setAccentColor(resources.getColor(R.color.dusk))
            timePickerDialog.show(supportFragmentManager, "unlock_time_dialog")
        }
    }

    /**
     * The user left the group: its page is dropped and home reloads without it.
     */
    override fun leaveGroup() {
        // Popping inclusively by name removes the group page and every entry above it; if no entry
        // has that name, nothing is popped.
        supportFragmentManager.popBackStack(GROUP_PAGE_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        reloadData()
    }

    override fun openUserName() {
        // Reuses an existing user-name fragment when the manager still holds one.
        val fragment = supportFragmentManager.findFragmentByTag("userName")
            ?: UserNameFragment.newInstance(true)
        // Set before the transactions so back returns to home while this screen is up.
        isOverFragment = true
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "userName")
            .commit()
        openFragment(fragment, "userName")
    }

    override fun openGroup(id: String, openReaction: Boolean?, reactionBeanId: String?) {
        val groups = userManager.groups
        // If no group matches the id, currentGroup and currentCappuccino become null, but the
        // group page is still opened with that id.
        val group = groups?.find { it.id == id }
        userManager.currentGroup = group
        // Takes the group's first cappuccino, or null when it has none.
        userManager.currentCappuccino = userManager.currentGroup?.cappuccinos?.firstOrNull()
        // Counts the prompts the current user created today across all groups
        var activePromptCount = 0
        userManager.groups?.forEach { group ->
            group.prompts?.forEach {
                if (it.userId == userManager.userId) {
                    // Only prompts whose createdAt falls on today count, so one from yesterday is
                    // left out.
                    if (isToday(it.createdAt)) {
                        activePromptCount++
                    }
                }
            }
        }
        // The count reaches the view model before the group page fragment is created.
        viewModel.setCurrentPromptCount(activePromptCount)
        val fragment = GroupPageFragment.newInstance(id, openReaction ?: false, reactionBeanId)
        // The four animations are enter, exit, pop-enter and pop-exit, so going back slides the
        // screens the opposite way.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_left_exit,
                R.anim.anim_slide_left_enter,
                R.anim.anim_slide_out_right
            )
            .replace(R.id.container, fragment, GROUP_PAGE_FRAGMENT_TAG)
            .addToBackStack(GROUP_PAGE_FRAGMENT_TAG)
            .commit()
    }

    override fun onModalItemClick(position: Int) {
        // A position outside the enum's range throws ArrayIndexOutOfBoundsException.
        val segmentation = GroupSegmentation.values()[position]
        val intent = Intent(this, GroupActivity::class.java)
        intent.putExtra("group_segmentation", segmentation)
        // REQUEST_GROUP_CREATE lets onActivityResult open the new group when GroupActivity reports
        // GROUP_CREATED.
        startActivityForResult(intent, REQUEST_GROUP_CREATE)
        overridePendingTransition(
            R.anim.anim_slide_top,
            R.anim.anim_none
        )
    }
}
