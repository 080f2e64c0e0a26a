/*
 * Shows one group's timeline of audio cards in a horizontally paged ViewPager2 and keeps the
 * pager, a PlayerAdapter and a PlayerViewModel in step. onViewCreated reads the group id from the
 * arguments, binds the views, wires the click handlers and then builds the view models. Their
 * LiveData pushes cards, playing state and position into the adapter and moves the pager, while
 * page swipes and card taps call back into the player view model. A GroupViewModel reports whether
 * the group still exists and whether it has prompts, which either toggles a badge or tells the
 * host to leave. The host activity must implement Listener, and the bean and prompt screens return
 * through activity result launchers that refresh data on RESULT_OK.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.bean.ui.BeanActivity
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModel
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory
import com.valvilix.cappuccino.grouppage.presentation.GroupViewState
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment
import com.valvilix.cappuccino.like.ui.GroupArchiveActivity
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModel
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.instabug.survey.Surveys
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Implementing OnAddMemberListener lets the group member dialog opened from the menu call
 * addMember back on this fragment.
 */
class CappuccinoFragment: Fragment(),
        GroupMemberFragment.OnAddMemberListener {

    companion object {
        private const val GROUP_ID = "group_id"
        fun newInstance(): CappuccinoFragment = CappuccinoFragment()
        /**
         * A null groupId is stored as a null string, so onViewCreated throws when it reads the
         * argument.
         */
        fun newInstance(groupId: String? = null): CappuccinoFragment = CappuccinoFragment().apply {
            arguments = Bundle().apply {
                putString(GROUP_ID, groupId)
            }
        }
    }

    /**
     * Injected in onAttach, so these factories and userManager are ready by the time onViewCreated
     * runs.
     */
    @Inject
    lateinit var viewModelFactory: PlayerViewModelFactory

    @Inject
    lateinit var membersViewModelFactory: GroupViewModelFactory

    @Inject
    lateinit var userManager: UserManager

    lateinit var viewModel: PlayerViewModel

    private lateinit var membersViewModel: GroupViewModel
    private lateinit var container : ConstraintLayout
    /**
     * Nullable so every observer and pager callback can return early instead of failing when the
     * adapter is absent.
     */
    private var adapter: PlayerAdapter? = null
    private lateinit var pager: ViewPager2
    private lateinit var toolbar: MaterialToolbar
    private lateinit var floatingActionButton: ShapeableImageView
    private lateinit var badgeText: TextView
    private lateinit var promptButton: MaterialButton

    /**
     * Assigned in onViewCreated, so reading it earlier, including through getCurrentGroup, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupId: String

    private lateinit var listener: Listener

    /**
     * Navigation and app-level actions that this fragment hands to its host activity.
     */
    interface Listener {
        fun back()
        fun openBean(group: Group, withPrompts: Boolean = false)
        fun leaveGroup()
        fun getInviteCode(group: Group)
        fun openUserName()
        fun showToast()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_cappuccino, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the injected fields are set before any
        // fragment restoration triggered by the super call.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Fails fast when the host cannot receive the callbacks that the back button, menu items
        // and group state rely on.
        if (context is Listener)
            listener = context
        else throw IllegalStateException("Parent activity should implement Listener")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupId = arguments?.getString(GROUP_ID) ?: throw IllegalStateException("groupId must be defined")
        bindViews(view)
        initViews()
        // Must run after bindViews, because it attaches the adapter to the pager and observes data
        // that moves the pager.
        initViewModel()
        Amplitude.getInstance().logEvent("see_group_page")
    }

    override fun onResume() {
        super.onResume()
        // The survey check runs on the IO dispatcher and is relaunched on every resume.
        lifecycleScope.launch(Dispatchers.IO) {
            Surveys.showSurveyIfAvailable()
        }
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.cappuccino_container)
        pager = view.findViewById(R.id.player_pager)
        toolbar = view.findViewById(R.id.toolbar)
        floatingActionButton = view.findViewById(R.id.floating_action_button)
        badgeText = view.findViewById(R.id.badge)
        promptButton = view.findViewById(R.id.prompt_button)
    }

    private fun initViews() {
        pager.isVisible = true
        setupPagerTransformer()
        floatingActionButton.setOnClickListener {
            // The bean screen needs the Group object, so the tap does nothing when the group id is
            // not in userManager.groups.
            if (getCurrentGroup() != null) {
                viewModel.pause()
                openBean()
            }
        }
        // Stays hidden until GroupViewModel reports Content with prompts.
        badgeText.isGone = true
        promptButton.setOnClickListener {
            val intent = Intent(requireActivity(), CreatePromptActivity::class.java).apply {
                putExtra("args_group_id", groupId)
            }
           // Playback is paused before leaving, so audio does not keep going behind the prompt
           // screen.
           viewModel.pause()
            createPrompt.launch(intent)
            requireActivity().overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)
        }
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        // The title is blank when the group is not found in the cached groups.
        toolbar.title = getCurrentGroup()?.name ?: ""
        toolbar.setNavigationOnClickListener { listener.back() }

    }


    /**
     * Clipping is turned off and up to three offscreen pages are kept, so neighbouring pages stay
     * drawn and can be shifted into view beside the current one.
     */
    private fun setupPagerTransformer() {
        with(pager) {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            val pageMargin = resources.getDimensionPixelOffset(R.dimen.beanPageMargin).toFloat()
            val pageOffset = resources.getDimensionPixelOffset(R.dimen.beanPageOffset).toFloat()
            // Shift neighbouring pages so they peek in beside the current one
            setPageTransformer { page, position ->
                val offset = position * -(2 * pageOffset + pageMargin)
                // Position 0 resets the scale and translation of the centred page, and every other
                // branch applies the same computed offset.
                when {
                    position == 0f -> {
                        page.scaleX = 1f
                        page.translationX = 0f
                    }
                    position < -1 -> page.translationX = offset
                    position <= 1 -> page.translationX = offset
                    else -> page.translationX = offset
                }

            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        // Tapping a locked card, or the next-timeline card, asks for unlock confirmation, while an
        // unlocked card plays by its id.
        adapter = PlayerAdapter(mutableListOf(), viewModel.userTokenManager) {
            when (it) {
                is PlayerCard.Card -> {
                    if (it.needToDisplayLock)
                        askUnlockConfirmation()
                    else viewModel.playBeanId(it.id)
                }
                is PlayerCard.NextCappuccino -> askUnlockConfirmation()
                is PlayerCard.NewCappuccino -> {
                    // Starts the next item for the current page, then advances the pager by one
                    // page.
                    viewModel.playNext(pager.currentItem)
                    pager.currentItem = pager.currentItem  + 1
                }
            }
        }
        pager.adapter = adapter
        // The view model is initialised with the group before the timeline is requested.
        viewModel.init(groupId)
        viewModel.getTimeline()
        viewModel.cards.observe(viewLifecycleOwner, Observer { cards ->
            adapter?.updateCards(cards)
        })

        // indexOfFirst yields -1 when no card matches the current media id, and the update is
        // skipped while that id is null.
        viewModel.mediaPlaying.observe(viewLifecycleOwner, Observer {
            val cards = adapter?.cards ?: return@Observer
            val index = cards.indexOfFirst { it.id == viewModel.currrentMediaId.value }
            adapter?.setPlaying(it, viewModel.currrentMediaId.value ?: return@Observer, position = index)
        })

        // Reacts to a change of track and reuses the last known playing flag, treating a missing
        // value as false.
        viewModel.currrentMediaId.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            val cards = adapter?.cards ?: return@Observer
            val index = cards.indexOfFirst { it.id == viewModel.currrentMediaId.value }
            adapter?.setPlaying(viewModel.mediaPlaying.value ?: false, it, position = index)
        })

        // Lets the view model move the pager, which in turn fires onPageSelected below.
        viewModel.currentCardIndex.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            pager.setCurrentItem(it)
        })

        // Pushes the playback position to the card whose id matches the current media id.
        viewModel.mediaPosition.observe(viewLifecycleOwner, Observer {
            val adapter = adapter ?: return@Observer
            val cards = adapter.cards ?: return@Observer
            val index = cards.indexOfFirst { it.id == viewModel.currrentMediaId.value }
            this.adapter?.setCurrentPosition(index, viewModel.currrentMediaId.value ?: return@Observer, it)
        })

        viewModel.mediaPlaybackState.observe(viewLifecycleOwner, Observer {
            val cards = adapter?.cards ?: return@Observer
            val index = cards.indexOfFirst { it.id == viewModel.currrentMediaId.value }
            adapter?.setPlaybackState(it, index)
        })

        // Selecting a playable card starts it with the extra true flag, and selecting any other
        // card type pauses at that position.
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val cards = adapter?.cards ?: return
                with(cards[position]) {
                    when (this) {
                        is PlayerCard.Card -> viewModel.playBeanId(id, true)
                        else -> viewModel.pause(position)
                    }
                }
            }
        })


        // Created here, after the view exists, so the createPrompt result callback depends on the
        // view having been created first.
        membersViewModel = ViewModelProvider(this, membersViewModelFactory).get(GroupViewModel::class.java)
        membersViewModel.group.observe(viewLifecycleOwner, Observer {
            // A missing group makes the host leave the screen, and for existing content the badge
            // shows only a yes or no for prompts.
            when(it) {
                is GroupViewState.NoGroup -> listener.leaveGroup()
                is GroupViewState.Content -> setBadgeCount(if (it.hasPrompts) 1 else 0)
            }
        })
    }

    /**
     * Registered at field initialisation, because registerForActivityResult must be called before
     * the fragment reaches STARTED; a successful bean screen triggers a toast and a timeline
     * refresh.
     */
    private val createBean = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult?.resultCode == Activity.RESULT_OK) {
            listener.showToast()
            viewModel.refresh()
        }
    }
    /**
     * After a prompt is created, the prompts are reloaded and the bean screen opens with prompts
     * enabled.
     */
    private val createPrompt = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult?.resultCode == Activity.RESULT_OK) {
            membersViewModel.refreshPrompts()
            viewModel.pause()
            if (getCurrentGroup() != null)
                openBean(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_cappuccino, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result of this first super call is ignored, and only unmatched ids return the result
        // of a second super call.
        super.onOptionsItemSelected(item)
        return when (item.itemId) {
            R.id.invite_group -> {
                addMember()
                true
            }
            R.id.group_member -> {
                // The dialog is given this fragment as its listener, so its add action reaches
                // addMember.
                GroupMemberFragment().apply {
                    show(requireActivity().supportFragmentManager, "group_members")
                    setListener(this@CappuccinoFragment)
                }
                true
            }

            R.id.group_archive -> {
                openGroupArchive()
                true
            }

            R.id.leave_group -> {
                askLeaveConfirmation()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaving happens only on the positive button, and the result arrives through the NoGroup
     * state observed above.
     */
    private fun askLeaveConfirmation() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.leave_group_confirmation_title)
                .setMessage(R.string.leave_group_confirmation_message)
                .setPositiveButton(R.string.leave_group_confirmation_positive) {_, _ ->
                    membersViewModel.leaveGroup()
                }
                .setNegativeButton(R.string.leave_group_confirmation_negative) {_, _ -> }
                .create()
                .show()
    }

    /**
     * Only zero or more than zero matters, because the badge toggles visibility and never shows
     * the count itself.
     */
    private fun setBadgeCount(badgeCount: Int) {
        badgeText.isVisible = badgeCount > 0
    }

    private fun openGroupArchive() {
        viewModel.pause()
        // Nothing opens when the group is not in the cached list, and the id goes under the same
        // group_id key used for the fragment arguments.
        getCurrentGroup()?.id?.let {
            Intent(requireActivity(), GroupArchiveActivity::class.java).apply {
                putExtra(GROUP_ID, it)
                startActivity(this)
            }
        }
    }

    /**
     * Invite codes need the full Group, so a group missing from the cache is ignored.
     */
    override fun addMember() {
        getCurrentGroup()?.let {
            listener.getInviteCode(it)
        }
    }

    /**
     * Unlocking happens only on confirmation, and the negative button just closes the dialog.
     */
    private fun askUnlockConfirmation() {
        AlertDialog.Builder(requireActivity())
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.unlock_bean_or_wait)
                .setPositiveButton(R.string.unlock_bean_yes) { _, _ ->
                    viewModel.unlock()
                }
                .setNegativeButton(R.string.unlock_bean_no) { _, _ -> }
                .create()
                .show()
    }

    fun getCurrentGroup(): Group? {
        // A linear search of the cached groups by id that returns null when the list is null or
        // has no match.
        return userManager.groups?.find { it.id == groupId }
    }

    private fun openBean(withPrompts: Boolean = false) {
        // The Group extra may be null when the group is not found, although both callers check for
        // it first.
        val intent = Intent(requireActivity(), BeanActivity::class.java).also {
            it.putExtra("group", getCurrentGroup())
            it.putExtra("with_prompts", withPrompts)
        }
        // The result comes back through createBean, which refreshes the timeline on success.
        createBean.launch(intent)
        activity?.overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)

    }
}
