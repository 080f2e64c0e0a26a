/*
 * Shows the home screen: it inflates a list, binds its views and observes two LiveData streams
 * from a HomeViewModel, one for list content, loading and errors and one for whether the user is
 * premium. Most user actions from the toolbar icons, the popup settings menu and the list adapter
 * are passed on to the host activity through the Listener interface, which onAttach requires the
 * activity to implement. Activity result launchers are created as property initializers, so they
 * are registered before the fragment is created, and they handle the contacts screen, the paywall
 * and the notification permission. The premium flag written by the user-state observer decides
 * which settings menu is inflated and whether the premium badge shows.
 */
package com.valvilix.cappuccino.home.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.load
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.home.presentation.HomeViewModel
import com.valvilix.cappuccino.home.presentation.HomeViewModelFactory
import com.valvilix.cappuccino.home.presentation.HomeViewState
import com.valvilix.cappuccino.home.presentation.PromptModelView
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.onboarding.OnBoardingActivity
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.timeline.ui.PlayerActivity
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import io.github.rosariopfernandes.firecoil.FireCoil
import javax.inject.Inject

/**
 * Acts as the adapter's ClickListener, so row taps come back here and are mostly sent on to the
 * Listener.
 */
class HomeFragment : Fragment(),
    HomeAdapter.ClickListener {

    /**
     * Created in initViewModel during onViewCreated, so onResume and the click handlers can use it
     * only after the view exists.
     */
    private lateinit var viewModel: HomeViewModel

    @Inject
    lateinit var viewModeFactory: HomeViewModelFactory

    @Inject
    lateinit var remoteConfigDataSource: RemoteConfigDataSource

    /**
     * Set in onAttach from the host context; any other host makes onAttach throw.
     */
    private lateinit var listener: Listener

    private lateinit var container : ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var addGroupIcon: AppCompatImageButton
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingTitle: TextView
    private lateinit var avatarIcon: ShapeableImageView
    private lateinit var avatarIconPremium: AppCompatImageView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var topIcon: AppCompatImageButton

    private var homeAdapter: HomeAdapter? = null

    /**
     * Stays false until the first userState emission arrives, which happens only after the view is
     * created.
     */
    private var isUserPremium = false

    /**
     * The permission result is ignored, because nothing in the screen depends on whether
     * notifications were allowed.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view or observer exists, so isUserPremium is still false here and the
        // decision rests on the remote config flag alone.
        showPaywallIfNeeded()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected factory and config source are set
        // before any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
        initViewModel()
        // Permission prompting runs last, after the view model and observers are set up.
        askNotificationPermission()
    }

    private fun showPaywallIfNeeded() {
        if (!isUserPremium && remoteConfigDataSource.showPaywallAtLaunch()) {
            openPaywall()
        }
    }

    private fun askNotificationPermission() {
        // The runtime POST_NOTIFICATIONS permission exists only from API 33 (TIRAMISU), so on
        // older devices nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // When the system says a rationale should be shown, an explanatory dialog comes
                // first and only its positive button launches the request; otherwise the request
                // is launched directly.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.notification_rationale_title)
                        .setMessage(R.string.notification_rationale_subtitle)
                        .setPositiveButton(
                            R.string.notification_rationale_positive_button
                        ) { _, _ ->
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        .setNegativeButton(
                            R.string.notification_rationale_negative_button
                        ) { _, _ -> }
                        .create()
                        .show()
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, for example after the paywall or
        // a group screen closes.
        viewModel.refresh()
    }

    private fun bindViews(view : View) {
        container = view.findViewById(R.id.container)
        avatarIcon = view.findViewById(R.id.avatar_icon)
        avatarIconPremium = view.findViewById(R.id.avatar_icon_premium)
        addGroupIcon = view.findViewById(R.id.add_group_icon)
        toolbar = view.findViewById(R.id.toolbar)
        recyclerView = view.findViewById(R.id.home_list)
        progressBar = view.findViewById(R.id.progress_bar)
        loadingTitle = view.findViewById(R.id.loading_title)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        topIcon = view.findViewById(R.id.top_icon)
    }

    private fun initViews() {
        // Starts with an empty list; rows arrive later through update when a Content state is
        // observed.
        homeAdapter = HomeAdapter(
            ArrayList(),
            this
        )
        recyclerView.adapter = homeAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        avatarIcon.setOnClickListener {
            openSettingsMenu()
        }
        addGroupIcon.setOnClickListener {
            openGroupMenu()
        }
        swipeRefreshLayout.setOnRefreshListener {
            // Content and Error states both set isRefreshing back to false, so the spinner turns
            // on here and is turned off by whichever state arrives next.
            viewModel.refreshAndClear()
            swipeRefreshLayout.isRefreshing = true
        }
        // Outside production the top icon becomes a shortcut to PlayerActivity; in production no
        // click handler is attached.
        if (!Environment.isProduction()) {
            topIcon.setOnClickListener {
                startActivity(Intent(activity, PlayerActivity::class.java))
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same HomeViewModel survives configuration changes for as
        // long as the fragment lives.
        viewModel = ViewModelProvider(this, viewModeFactory)[HomeViewModel::class.java]
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is HomeViewState.Content -> {
                    swipeRefreshLayout.isRefreshing = false
                    progressBar.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    loadingTitle.visibility = View.GONE
                    // The context is passed along with the sections; homeAdapter is nullable, so
                    // the safe call skips the update if it is missing.
                    homeAdapter?.update(requireContext(), viewState.sections)
                    showAvatarIcon(viewState.avatarReference)
                }
                is HomeViewState.Error -> {
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    loadingTitle.visibility = View.GONE
                    swipeRefreshLayout.isRefreshing = false
                    // An error without its own string resource falls back to the default error
                    // text.
                    if (viewState.message != null) {
                        showError(getString(viewState.message))
                    } else {
                        showError(getString(R.string.default_error))
                    }
                }
                is HomeViewState.Loading -> {
                    // A Loading state with no message keeps the current list visible under the
                    // progress bar; one with a message hides the list and shows that text instead.
                    if (viewState.message == null) {
                        loadingTitle.visibility = View.GONE
                    } else {
                        loadingTitle.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        loadingTitle.text = getString(viewState.message)
                    }
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
        viewModel.userState.observe(viewLifecycleOwner) { userViewState ->
            isUserPremium = (userViewState == UserViewState.Premium)
            avatarIconPremium.visibility = if (isUserPremium) View.VISIBLE else View.GONE
        }
    }

    private fun openSettingsMenu() {
        val menu = PopupMenu(context, avatarIcon)
        // Premium and free users get different menu resources, so an item id below may exist in
        // only one of them.
        if (isUserPremium) {
            menu.menuInflater.inflate(R.menu.settings_menu, menu.menu)
        } else {
            menu.menuInflater.inflate(R.menu.settings_menu_freemium, menu.menu)
        }
        menu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.change_unlock_time -> {
                    listener.changeUnlockTime()
                }

                R.id.delete_account -> {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.delete_account_confirmation_title)
                        .setMessage(R.string.delete_account_confirmation_message)
                        .setPositiveButton(
                            R.string.delete_account_confirmation_positive
                        ) { _, _ ->
                            this.lifecycleScope.launchWhenCreated {
                                val response = viewModel.deleteAccount()
                                if (response is Response.Success) {
                                    returnToOnBoarding()
                                } else if (response is Response.Failure) {
                                    showError(
                                        getString(R.string.error_removing_account)
                                    )
                                }
                            }
                        }
                        .setNegativeButton(
                            R.string.delete_account_confirmation_negative
                        ) { _, _ -> }
                        .create()
                        .show()
                }

                R.id.home_menu_privacy_policy -> {
                    listener.openPrivacyPolicy()
                }

                R.id.home_menu_terms_of_use -> {
                    listener.openTermsOfUse()
                }

                R.id.menu_about_premium -> {
                    listener.openAboutPremium()
                }

                R.id.menu_subscribe -> {
                    openPaywall()
                }

                R.id.oss_licences -> {
                    startActivity(
                        Intent(requireActivity(), OssLicensesMenuActivity::class.java)
                    )
                }

                R.id.report_a_bug -> {
                    listener.openContactUs()
                }

                R.id.update_avatar -> {
                    listener.openAvatar()
                }

                R.id.update_username -> {
                    listener.openUserName()
                }

                else -> {
                    // Item ids not handled here fall through to the fragment's default option
                    // handling, and its result is returned as the listener's result.
                    return@setOnMenuItemClickListener super.onOptionsItemSelected(item)
                }
            }
            // Every handled item returns true so the click counts as consumed.
            true
        }
        menu.show()
    }

    private fun returnToOnBoarding() {
        // The application context keeps the toast showing after this fragment and its activity are
        // torn down.
        Toast.makeText(
            requireContext().applicationContext,
            R.string.account_deleted,
            Toast.LENGTH_LONG
        ).show()
        val intent = Intent(requireActivity(), OnBoardingActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from onboarding cannot
        // return to the screens of the deleted account.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
            or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Public so the host activity can open the paywall too; the optional string resource id, null
     * by default, is sent under the RES_SUBTITLE_ID extra key.
     */
    fun openPaywall(@StringRes stringResId: Int? = null) {
        val intent = Intent(requireActivity(), PaywallActivity::class.java)
        intent.putExtra("RES_SUBTITLE_ID", stringResId)
        // The outcome is handled by paywallResult.
        paywallResult.launch(intent)
    }

    private fun openGroupMenu() {
        val intent = Intent(requireActivity(), ContactsActivity::class.java)
        contactsResult.launch(intent)
    }

    /**
     * The contacts screen answers with RESULT_CREATE_GROUP (301) to create a group or
     * RESULT_JOIN_GROUP (302) to join one by invite; any other result code, such as a plain back
     * press, does nothing.
     */
    private val contactsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_CREATE_GROUP) {
            openCreateGroup()
        }
        if (result.resultCode == RESULT_JOIN_GROUP) {
            openInvite()
        }
    }

    /**
     * Runs when the paywall returns 402 (a rewarded ad). Home gates nothing behind it, so by
     * default nothing runs.
     */
    private var currentPremiumCompletion: () -> Unit = {}

    private val paywallResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Result 401 shows a confirmation toast and refreshes, so the user-state observer can
            // pick up the new premium status.
            401 -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.paywall_your_are_premium),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.refresh()
            }
            402 -> {
                currentPremiumCompletion.invoke()
            }
            else -> {
                // Any code other than 401 or 402, including an ordinary cancel, is logged as a
                // cancel event.
                Analytics.log("subscription_screen_cancel")
            }
        }
    }

    private fun showError(message: String) {
        // The message is also written to the Crashlytics log, so it appears in any later crash
        // report.
        FirebaseCrashlytics.getInstance().log("Music Screen - error - $message")
        // The snackbar is anchored to the root container bound in bindViews.
        Snackbar.make(this.container, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Also reached from the contacts result and from the new-group dialog.
     */
    override fun openCreateGroup() {
        listener.createGroup()
    }

    /**
     * The positive button joins by invite and the negative button creates a group, so both group
     * flows are offered from one dialog.
     */
    override fun openNewGroupDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.my_groups)
        builder.setPositiveButton(R.string.popup_join_group) { _, _ ->
            openInvite()
        }
        builder.setNegativeButton(R.string.popup_create_group) { _, _ ->
            openCreateGroup()
        }
        builder.show()
    }

    override fun openInvite() {
        listener.joinGroupWithInvite()
    }

    /**
     * Only the id is passed, so the Listener's optional reaction parameters keep their null
     * defaults.
     */
    override fun openGroup(id: String) {
        listener.openGroup(id)
    }

    override fun openContactUs() {
        listener.openContactUs()
    }

    override fun openPrompt(prompt: PromptModelView) {
        // Copies the prompt's text, group and user into a RespondPrompt mode, so the recorder
        // opens as an answer to that prompt.
        listener.openRecorder(SendBeanMode.RespondPrompt(prompt.prompt, prompt.group, prompt.user))
    }

    private fun showAvatarIcon(avatar: UserAvatar?) {
        // A null avatar leaves whatever image the view already shows.
        if (avatar == null) { return }
        // A file takes priority over a Firebase reference; if neither is set, nothing is loaded.
        if (avatar.file != null) {
            // The not-null assertion is needed because file is read twice and the smart cast from
            // the check does not carry over to the load call.
            avatarIcon.load(avatar.file!!) {
                crossfade(true)
                placeholder(R.color.cream)
                transformations(CircleCropTransformation())
                error(R.drawable.default_avatar)
            }
        } else if (avatar.firebaseReference != null) {
            // Storage references are loaded through the FireCoil image loader
            val request = ImageRequest.Builder(avatarIcon.context)
                .data(avatar.firebaseReference)
                .target(avatarIcon)
                .apply {
                    // Same crossfade, placeholder, circle crop and error drawable as the file
                    // branch, so both sources look the same.
                    crossfade(true)
                    placeholder(R.color.cream)
                    transformations(CircleCropTransformation())
                    error(R.drawable.default_avatar)
                }
                .build()
            FireCoil.loader(avatarIcon.context).enqueue(request)
        }
    }
    /**
     * Public so the host activity can force a cleared reload of this screen.
     */
    fun refreshAndClear() {
        viewModel.refreshAndClear()
    }

    companion object {
        /**
         * These values must match the result codes the contacts screen sets, as contactsResult
         * compares them directly.
         */
        const val RESULT_CREATE_GROUP = 301
        const val RESULT_JOIN_GROUP = 302
        fun newInstance() = HomeFragment()
    }

    /**
     * The host activity must implement this, otherwise onAttach throws; it carries out navigation
     * for the menu and list actions.
     */
    interface Listener {
        fun createGroup()
        fun openContactUs()
        fun openUserName()
        fun openAvatar()
        fun joinGroupWithInvite()
        fun changeUnlockTime()
        fun openAboutPremium()
        fun openPrivacyPolicy()
        fun openTermsOfUse()
        fun openRecorder(mode: SendBeanMode)
        /**
         * The reaction parameters default to null; this fragment always calls it with only an id.
         */
        fun openGroup(id: String, openReaction: Boolean? = null, reactionBeanId: String? = null)
    }
}
