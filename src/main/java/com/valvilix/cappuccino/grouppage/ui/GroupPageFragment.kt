/*
 * Drives a group's player screen: onAttach injects dependencies and takes the host Listener, and
 * onViewCreated reads the fragment arguments, binds and wires the views, then builds
 * PlayerViewModel and GroupViewModel and observes their LiveData. Playback follows the list,
 * because when scrolling settles the idle handler plays the first fully visible bean card or
 * pauses on any other card. Every playerMode emission recolours the screen and swaps the creation
 * buttons for the player controls. Premium-only actions first store a callback in
 * currentPremiumCompletion and then call checkPremium, which runs the callback at once or opens
 * the paywall, whose result can run it later. groupId has to be read before any view model, menu
 * or group lookup code runs.
 */
package com.valvilix.cappuccino.grouppage.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.InputType
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import com.airbnb.lottie.LottieAnimationView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.utils.getPx
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity
import com.valvilix.cappuccino.grouppage.presentation.GroupActionViewState
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModel
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory
import com.valvilix.cappuccino.grouppage.presentation.GroupViewState
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.presentation.PlayerModeUI
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModel
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardClickListener
import com.valvilix.cappuccino.utils.setNavigationBarDarkIcons
import com.valvilix.cappuccino.utils.setStatusBarDarkIcons
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/**
 * Plays a group's beans in a paged list and offers the group actions in the options menu.
 *
 * The playing media is determined by what element the user has scrolled to in
 * the list.
 */
class GroupPageFragment : Fragment(), GroupMemberFragment.OnAddMemberListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constants.
     */
    companion object {
        private const val GROUP_ID = "group_id"
        private const val OPEN_REACTIONS = "open_reactions"
        private const val REACTION_BEAN_ID = "reaction_bean_id"

        /**
         * Packs the three values into the arguments bundle; although groupId defaults to null
         * here, onViewCreated throws when it is absent, so callers must pass one.
         */
        fun newInstance(
            groupId: String? = null,
            openReaction: Boolean = false,
            reactionBeanId: String? = null
        ): GroupPageFragment {
            return GroupPageFragment().apply {
                arguments = Bundle().apply {
                    putString(GROUP_ID, groupId)
                    putBoolean(OPEN_REACTIONS, openReaction)
                    putString(REACTION_BEAN_ID, reactionBeanId)
                }
            }
        }
    }

    /**
     * Host callbacks, assigned in onAttach; every later use assumes the host activity implements
     * Listener.
     */
    private lateinit var listener: Listener
    private lateinit var container: ConstraintLayout
    private lateinit var beanList: RecyclerView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var recordButton: ShapeableImageView
    private lateinit var promptButton: MaterialButton
    private lateinit var playerSpeedButton: AppCompatTextView
    private lateinit var seekbar: Slider
    private lateinit var seekbarPosition: MaterialTextView
    private lateinit var seekbarDuration: MaterialTextView
    private lateinit var badgeText: TextView
    private lateinit var likeButton: LottieAnimationView
    private lateinit var respondButton: ShapeableImageView
    private lateinit var textInputCommentLayout: TextInputLayout
    private lateinit var textInputComment: TextInputEditText

    /**
     * Assigned in initViewModel and used by the activity-result callbacks, onResume, onPause and
     * the menu callbacks, all of which run only after onViewCreated.
     */
    lateinit var viewModel: PlayerViewModel
    private lateinit var membersViewModel: GroupViewModel
    /**
     * Created in initViewModel; observers and click handlers reach it with safe calls, so they do
     * nothing while it is null.
     */
    private var adapter: PlayerAdapter? = null
    /**
     * True while a finger is on the slider; setSeekbar skips updates during that time so playback
     * ticks don't move the thumb under the user.
     */
    private var isSeeking: Boolean = false
    /**
     * Set true when the list starts being dragged and false when it goes idle.
     */
    private var isDragging: Boolean = false
    /**
     * Filled from the arguments in onViewCreated; getCurrentGroup, the reaction fragments and
     * viewModel.init all depend on it.
     */
    lateinit var groupId: String
    /**
     * A one-shot request to open reactions for reactionBeanId; the cards observer clears both
     * values after the first match so later list updates don't reopen the sheet.
     */
    private var shouldOpenReaction: Boolean? = null
    private var reactionBeanId: String? = null
    /**
     * Mirrors userState and stays false until the first emission, so checkPremium treats the user
     * as non-premium until told otherwise.
     */
    private var isUserPremium: Boolean = false
    /**
     * The action to run once the premium check passes; each checkPremium caller assigns it first,
     * because invoking it before any assignment throws.
     */
    private lateinit var currentPremiumCompletion: () -> Unit

    /**
     * Injected fields are filled by AndroidSupportInjection in onAttach.
     */
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: PlayerViewModelFactory

    @Inject
    lateinit var membersViewModelFactory: GroupViewModelFactory

    /**
     * Registered while the fragment is constructed, so the launcher exists before any click can
     * start the prompt screen.
     */
    val createPrompt: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Pauses before the recorder opens so audio doesn't keep playing behind it.
            viewModel.pause()
            // A result without a prompt_text extra falls back to an empty prompt.
            val promptTextAudio = result.data?.getStringExtra("prompt_text") ?: ""
            getCurrentGroup()?.let {group ->
                openBean(SendBeanMode.ForPrompt(group, promptTextAudio))
            }
            viewModel.incrementPromptCount()
        }
    }

    /**
     * Handles the paywall screen's result code; only the 402 branch runs the stored premium
     * action.
     */
    private val paywallResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // With 401 the user gets a premium toast and the timeline is refreshed, but the
            // pending action isn't run.
            401 -> {
                Toast.makeText(requireContext(), getString(R.string.paywall_your_are_premium), Toast.LENGTH_SHORT).show()
                viewModel.refresh()
            }

            // Runs whatever action was stored before the paywall opened, for example the unlock
            // confirmation for a locked bean.
            402 -> currentPremiumCompletion.invoke()

            else -> Analytics.log("subscription_screen_cancel")
        }
    }

    /**
     * Reached from openBean; on RESULT_OK the host shows its toast and the timeline reloads to
     * include the new bean.
     */
    private val createBean: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            listener.showToast()
            viewModel.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call the fragment receives no options-menu callbacks.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_group_page, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the @Inject fields are set before any
        // lifecycle code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Fails fast with an error when the host activity doesn't implement Listener.
        listener = context as? Listener ?: error("Parent activity should implement Listener")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing group id is a programming error and throws IllegalStateException rather than
        // showing an empty screen.
        groupId = arguments?.getString(GROUP_ID)
            ?: throw IllegalStateException("groupId must be defined")

        // getBoolean returns false for a missing key, so the value is null only when there are no
        // arguments at all.
        shouldOpenReaction = arguments?.getBoolean(OPEN_REACTIONS)
        reactionBeanId = arguments?.getString(REACTION_BEAN_ID)
        // Views have to be bound before initViews wires their listeners, and initViewModel runs
        // last because it uses both the views and groupId.
        bindViews(view)
        initViews()
        initViewModel()
        Analytics.log("see_group_page")
    }

    override fun onResume() {
        super.onResume()
        // Reloads the timeline each time the screen comes back to the front, for example after the
        // recorder or history screen closes; inFront is true only between onResume and onPause.
        viewModel.refresh()
        viewModel.inFront = true
    }

    override fun onPause() {
        super.onPause()
        viewModel.inFront = false
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.cappuccino_container)
        beanList = view.findViewById(R.id.bean_list)
        toolbar = view.findViewById(R.id.toolbar)
        recordButton = view.findViewById(R.id.floating_action_button)
        badgeText = view.findViewById(R.id.badge)
        promptButton = view.findViewById(R.id.prompt_button)
        seekbar = view.findViewById(R.id.player_seekbar)
        playerSpeedButton = view.findViewById(R.id.player_speed_button)
        seekbarPosition = view.findViewById(R.id.player_seekbar_position)
        seekbarDuration = view.findViewById(R.id.player_seekbar_duration)
        likeButton = view.findViewById(R.id.like_button)
        respondButton = view.findViewById(R.id.respond_button)
        textInputCommentLayout = view.findViewById(R.id.text_input_comment_layout)
        textInputComment = view.findViewById(R.id.text_input_comment)
    }

    private fun initViews() {
        // The PagerSnapHelper settles the list on a single card, and the idle scroll handler
        // depends on that to pick the first fully visible card.
        beanList.visibility = View.VISIBLE
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(beanList)

        // Cycles the speed by comparing the displayed text with the three string resources: 1x
        // goes to 1.5x, 1.5x to 2x, and 2x back to 1x. The faster speeds are tinted peach and 1x
        // white. Text that matches none of them makes the tap do nothing.
        playerSpeedButton.setOnClickListener {
            val speed1 = getString(R.string.player_speed_1x)
            val speed1_5 = getString(R.string.player_speed_1_5x)
            val speed2 = getString(R.string.player_speed_2x)

            when (playerSpeedButton.text) {
                speed1 -> {
                    playerSpeedButton.text = speed1_5
                    context?.let { context ->
                        playerSpeedButton.setTextColor(context.getColor(R.color.peach))
                    }
                    viewModel.setPlaybackSpeed(1.5F)
                }

                speed1_5 -> {
                    playerSpeedButton.text = speed2
                    context?.let { context ->
                        playerSpeedButton.setTextColor(context.getColor(R.color.peach))
                    }
                    viewModel.setPlaybackSpeed(2F)
                }

                speed2 -> {
                    playerSpeedButton.text = speed1
                    context?.let { context ->
                        playerSpeedButton.setTextColor(context.getColor(R.color.white))
                    }
                    viewModel.setPlaybackSpeed(1F)
                }
            }
        }

        // Opens the recorder only when the group is in the user manager's cache, pausing playback
        // first.
        recordButton.setOnClickListener {
            getCurrentGroup()?.let {
                viewModel.pause()
                openBean()
            }
        }

        // Hidden until the group state reports that prompts exist.
        badgeText.visibility = View.GONE

        promptButton.setOnClickListener {
            // The action is authorized while the prompt limit isn't reached, so a free user
            // creates prompts directly until isMaxPromptReach turns true and meets the paywall
            // after that.
            currentPremiumCompletion = GroupPageCreatePromptAction(this)
            checkPremium(isPromptLock = true, subtitleResId = R.string.subscribe_subtitle_prompts, isCompletionAuthorized = !viewModel.isMaxPromptReach())
        }

        // Set up action bar
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        // The title comes from the cached group, and falls back to an empty string when the group
        // isn't found.
        toolbar.title = getCurrentGroup()?.name ?: ""
        toolbar.setNavigationOnClickListener { listener.back() }

        respondButton.setOnClickListener {
            respond()
        }

        // Reads the liked state before viewModel.like runs. A bean that is already liked snaps
        // back to frame 0. Otherwise the animation jumps to frame 23 and its progress is driven
        // from 0.5 to 1 over 800 ms.
        likeButton.setOnClickListener {
            val liked = viewModel.likeState.value?.liked ?: false
            if (liked) {
                likeButton.cancelAnimation()
                likeButton.frame = 0
            } else {
                likeButton.frame = 23
                ValueAnimator.ofFloat(0.5f, 1f).apply {
                    duration = 800
                    addUpdateListener {
                        likeButton.progress = it.animatedValue as Float
                    }
                }.start()
            }
            viewModel.like()
        }

        // Seeks only when the finger lifts, using the slider value, which is in milliseconds like
        // the media position.
        seekbar.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                isSeeking = false
                viewModel.seek(slider.value.toLong())
            }
        })
        // Converts milliseconds to seconds for the label; for example 75000 becomes 75, shown as
        // 01:15.
        seekbar.setLabelFormatter {
            DateUtils.formatElapsedTime(it.toLong() / 1000)
        }

        // The comment field works as a trigger rather than an input. On focus it pauses playback,
        // drops focus again and opens the reaction sheet for the current card. A card that isn't a
        // bean gives a null beanId, which openReactionFor ignores.
        textInputComment.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewModel.pause()
                textInputComment.clearFocus()
                adapter?.cards?.let { cards ->
                    cards.find { it.id == viewModel.currrentMediaId.value }?.let { media ->
                        val beanId = (media as? PlayerCard.Card)?.data?.beanId
                        openReactionFor(beanId)
                    }
                }
            }
        }
    }

    /**
     * Runs currentPremiumCompletion at once for premium users or when the caller authorizes it;
     * otherwise it opens the paywall with the given subtitle and leaves the outcome to
     * paywallResult. A null isPromptLock logs nothing, true logs new_prompt_locked and false logs
     * bean_preview_locked. openGroupArchive passes true as well, so it logs the prompt event.
     */
    private fun checkPremium(isPromptLock: Boolean? = null, subtitleResId: Int, isCompletionAuthorized: Boolean = false) {
        if (!isUserPremium && !isCompletionAuthorized) {
            val intent = Intent(requireActivity(), PaywallActivity::class.java)
            intent.putExtra("RES_SUBTITLE_ID", subtitleResId)
            paywallResult.launch(intent)
            isPromptLock?.also {
                when(isPromptLock) {
                    true -> {
                        Analytics.log("new_prompt_locked")
                    }
                    else -> {
                        Analytics.log("bean_preview_locked")
                    }
                }
            }
        } else {
            currentPremiumCompletion.invoke()
        }
    }

    private fun openReactionForGroup(groupId: String) {
        // Uses add rather than replace, so this fragment stays underneath and shows again when the
        // back stack pops.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom)
            ?.add(R.id.container, NextGroupPageFragment.newInstance(groupId), NextGroupPageFragment.TAG)
            ?.addToBackStack("ReactionListToBeanFragment")
            ?.commit()
    }
    private fun openReactionFor(beanId: String?) {
        // Only a bean card has reactions.
        if (beanId == null) return
        // Stacks the reaction sheet for the bean and this group over the activity container, where
        // back removes it.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom)
            ?.add(R.id.container, ReactionToBeanFragment.newInstance(beanId, groupId), "ReactionListToBeanFragment")
            ?.addToBackStack("ReactionListToBeanFragment")
            ?.commit()
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the player state survives configuration changes while the
        // fragment stays alive.
        viewModel = ViewModelProvider(this, viewModelFactory)[PlayerViewModel::class.java]

        // Set up adapter
        adapter = PlayerAdapter(
            cards = ArrayList(),
            userTokenManager = viewModel.userTokenManager,
            itemClickedListener = {
                when (it) {
                    is PlayerCard.NextCappuccino -> {
                        // The next-group card opens the next group page for the current groupId.
                        openReactionForGroup(groupId)
                    }

                    is PlayerCard.NewCappuccino -> {
                        // Plays the item after the first visible one and scrolls there. For
                        // example, with card 2 visible the view model gets playNext(2) and the
                        // list scrolls to 3. An index of -1, meaning nothing is visible, is
                        // skipped.
                        val index = currentIndex()
                        if (index >= 0) {
                            viewModel.playNext(index)
                            beanList.smoothScrollToPosition(index + 1)
                        }
                    }

                    // A bean card's taps go to the bean listener.
                    is PlayerCard.Card, PlayerCard.End -> Unit
                }
            },
            beanClickedListener = object : BeanCardClickListener {
                // A locked bean card goes through the premium gate with the unlock confirmation as
                // its action; an unlocked card plays by its id.
                override fun play(playerCard: PlayerCard) {
                    if (playerCard is PlayerCard.Card) {
                        if(playerCard.needToDisplayLock) {
                            currentPremiumCompletion = {
                                askUnlockConfirmation(playerCard.id)
                            }
                            checkPremium(isPromptLock = false, subtitleResId = R.string.paywall_preview_subtitle)
                        } else {
                            viewModel.playBeanId(playerCard.id)
                        }
                    }
                }

                // Pauses playback, then shows the author's delete menu or the report menu next to
                // the tapped view.
                override fun report(playerCard: PlayerCard, view: View) {
                    if (playerCard is PlayerCard.Card) {
                        viewModel.pause()
                        reportBean(playerCard, view)
                    }
                }

                override fun like(playerCard: PlayerCard) {
                    viewModel.like()
                }

                override fun respond(playerCard: PlayerCard) {
                    respond()
                }

            })

        beanList.adapter = adapter

        // The view model receives the group id before the timeline is requested and before any
        // observer is attached.
        viewModel.init(groupId)

        // Re-prepares the menu so its items match the view model's initial state.
        activity?.invalidateOptionsMenu()
        viewModel.getTimeline()


        // Each new list replaces the adapter's cards, may satisfy a pending reaction request, and
        // scrolls back to the current card so the update doesn't leave the user on a different
        // page.
        viewModel.cards.observe(viewLifecycleOwner) {
            adapter?.updateCards(it)

            // The request is fulfilled only once a matching bean card arrives; until then it stays
            // pending for later emissions.
            if (!it.isNullOrEmpty() &&
                shouldOpenReaction == true &&
                reactionBeanId != null) {
                val card = it.filterIsInstance<PlayerCard.Card>().find {
                    it.data.beanId == reactionBeanId
                }
                if (card != null) {
                    openReactionFor(card.data.beanId)
                    reactionBeanId = null
                    shouldOpenReaction = false
                }
            }
            viewModel.currentCardIndex.value?.let {
                beanList.smoothScrollToPosition(it)
                requireActivity().invalidateOptionsMenu()
            }
        }

        // Recolours the screen, then tells the adapter which card changes mode. Nothing is sent
        // when there is no current media, and the index is -1 when that media isn't among the
        // cards.
        viewModel.playerMode.observe(viewLifecycleOwner) { mode ->
            switchPlayMode(mode)
            adapter?.cards?.let {
                val currentCardIndex = it.indexOfFirst { it.id == viewModel.currrentMediaId.value }
                viewModel.currrentMediaId.value ?: return@let
                adapter?.switchMode(mode, currentCardIndex)
            }
        }

        // Scrolls to the new current card and refreshes the menu, because report and delete
        // visibility depend on the current card.
        viewModel.currentCardIndex.observe(viewLifecycleOwner) {
            if (it != null) {
                beanList.smoothScrollToPosition(it)
                requireActivity().invalidateOptionsMenu()
            }
        }

        // On each position tick the current card's progress and the seekbar are updated. The
        // duration comes from the media metadata, and an unknown duration becomes 0, which
        // setSeekbar ignores.
        viewModel.mediaPosition.observe(viewLifecycleOwner) { position ->
            adapter?.cards?.let {
                val currentCardIndex = it.indexOfFirst { it.id == viewModel.currrentMediaId.value }
                val currentMediaId = viewModel.currrentMediaId.value ?: return@let
                adapter?.setCurrentPosition(currentCardIndex, currentMediaId, position)
                val duration =
                    viewModel.mediaMetadataState.value?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                        ?: 0L
                setSeekbar(position, duration)
            }
        }

        // Passes the playback state on with the current card's index, or -1 when the media isn't
        // listed.
        viewModel.mediaPlaybackState.observe(viewLifecycleOwner) { state ->
            adapter?.cards?.let {
                val currentCardIndex = it.indexOfFirst { it.id == viewModel.currrentMediaId.value }
                adapter?.setPlaybackState(state, currentCardIndex)
            }
        }

        // A liked bean shows frame 48 unless the tap animation is still running, so the observer
        // doesn't cut it short; a bean that isn't liked shows frame 0.
        viewModel.likeState.observe(viewLifecycleOwner) {
            if (it.liked) {
                if (!likeButton.isAnimating) {
                    likeButton.frame = 48
                }
            } else {
                likeButton.frame = 0
            }
        }

        viewModel.userState.observe(viewLifecycleOwner) {
            // Only the exact Premium state counts, so every other state keeps the paywall active.
            isUserPremium = it == UserViewState.Premium
        }

        // Assumes the list's layout manager is a LinearLayoutManager; any other kind makes this
        // cast throw.
        val llm = beanList.layoutManager as LinearLayoutManager
        beanList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Once the snap helper settles, the first fully visible card becomes the current
                    // one. A bean card leaves playback as it is (as the other player screens do), and
                    // any other card pauses at that position.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isDragging = false
                        val pos = llm.findFirstCompletelyVisibleItemPosition()
                        if (pos != RecyclerView.NO_POSITION) {
                            adapter?.cards?.get(pos)?.let {
                                if (it is PlayerCard.Card) {
                                    Timber.v("onPageSelected $pos")
                                    // Passes the page index along with the card id when a swipe
                                    // selects a bean.
                                    viewModel.playBeanId(it.id, scroll = true, position = pos)
                                } else {
                                    // Pauses at the selected page's index when it holds a card
                                    // that isn't a bean.
                                    viewModel.pause(pos)
                                }
                            }
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }
                    // Ignores the settling state, because only the final idle position chooses the
                    // current card.
                    RecyclerView.SCROLL_STATE_SETTLING -> Unit
                }
            }
        })

        // Set up members view model
        membersViewModel =
            ViewModelProvider(this, membersViewModelFactory)[GroupViewModel::class.java]

        // Content shows the badge when the group has prompts, and NoGroup hands over to the host's
        // leaveGroup.
        membersViewModel.group.observe(viewLifecycleOwner) {
            when (it) {
                is GroupViewState.Content -> {
                    setBadgeCount(if (it.hasPrompts) 1 else 0)
                }
                is GroupViewState.NoGroup -> {
                    listener.leaveGroup()
                }
                else -> {}
            }
        }

        // Shows a snackbar on the activity container with the state's message, or with the default
        // rename error or success text.
        membersViewModel.renameUser.observe(viewLifecycleOwner) {
            when(it) {
                is GroupActionViewState.Error -> Snackbar.make(requireActivity().findViewById(R.id.container), it.message ?: R.string.update_group_name_error, Snackbar.LENGTH_SHORT).show()
                is GroupActionViewState.Success -> Snackbar.make(requireActivity().findViewById(R.id.container), it.message ?: R.string.update_group_name_success, Snackbar.LENGTH_SHORT).show()
                GroupActionViewState.Idle, is GroupActionViewState.Loading -> {}
            }
        }

        // Sets the controls from the mode already known before the first playerMode emission; a
        // null mode is treated as not playing.
        val playMode = viewModel.playerMode.value
        val isPlaying = playMode == PlayerModeUI.Playing

        promptButton.visibility = if (isPlaying) View.GONE else View.VISIBLE

        recordButton.let { button ->
            button.isEnabled = !isPlaying
            button.visibility = if (isPlaying) View.GONE else View.VISIBLE
        }

        // switchPlayMode later enables the respond button in every mode.
        respondButton.isEnabled = isPlaying

        adapter?.cards?.let { cards ->
            cards.firstOrNull {
                it.id == viewModel.currrentMediaId.value
            }
            val beanId = viewModel.currrentMediaId.value
        }
    }

    //region Options menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflated once; onPrepareOptionsMenu decides the items' visibility and tint.
        inflater.inflate(R.menu.settings_cappuccino, menu)
    }

    private fun tintMenuIcon(item: MenuItem, color: Int) {
        // Items without an icon are skipped. The icon is wrapped so the tint also applies through
        // DrawableCompat on older platforms.
        var drawable = item.icon ?: return
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, ResourcesCompat.getColor(resources, color, null))
        item.icon = drawable
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        for (item in menu) {
            // Tints every icon with the current mode's foreground colour, or grey when no mode has
            // been emitted yet.
            tintMenuIcon(
                item,
                viewModel.playerMode.value?.foregroundColorRes ?: R.color.grey
            )
        }

        // Null when the current card isn't a bean card.
        val currentCard = viewModel.currentCard as? PlayerCard.Card

        val playMode = viewModel.playerMode.value
        // Playing hides every item. Paused shows all of them except report and delete, and shows
        // invite only for a private group.
        if (playMode is PlayerModeUI.Playing) {
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = false
        } else if (playMode is PlayerModeUI.Paused) {
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = true

            menu.findItem(R.id.report)?.isVisible = false
            menu.findItem(R.id.delete)?.isVisible = false
            menu.findItem(R.id.invite_group)?.isVisible = getCurrentGroup()?.type == GroupType.PRIVATE
            menu.findItem(R.id.rename_group)?.isVisible = true
        }


        // These two checks run after the mode block, so they decide report and delete visibility
        // in every mode. With no current bean card the author id is null, so report shows and
        // delete stays hidden unless userManager.userId is also null.
        menu.findItem(R.id.report)?.let {
            it.isVisible = currentCard?.data?.author?.id != userManager.userId
        }

        menu.findItem(R.id.delete)?.let {
            val b = currentCard?.data?.author?.id == userManager.userId
            it.isVisible = b
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The super result is ignored. Handled items return true, and unknown ids fall through to
        // super again.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.delete -> {
                // The current media id is passed on as the bean id to delete or report.
                viewModel.currrentMediaId.value?.let {
                    deleteConfirmation(it)
                }
            }
            R.id.group_archive -> {
                openGroupArchive()
            }
            R.id.group_member -> {
                // Shows the member sheet on the activity's fragment manager and registers this
                // fragment as the sheet's OnAddMemberListener.
                GroupMemberFragment().apply {
                    show(this@GroupPageFragment.requireActivity().supportFragmentManager, "group_members")
                    listener = this@GroupPageFragment
                }
            }
            R.id.invite_group -> {
                addMember()
            }
            R.id.leave_group -> {
                askLeaveConfirmation()
            }
            R.id.rename_group -> {
                renameGroup()
            }
            R.id.report -> {
                viewModel.currrentMediaId.value?.let {
                    reportConfirmation(it)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Asks the host for an invite code for the cached group, and does nothing when the group isn't
     * found.
     */
    override fun addMember() {
        getCurrentGroup()?.let {
            listener.getInviteCode(it)
        }
    }

    private fun askLeaveConfirmation() {
        // Only the positive button acts, by asking the members view model to leave the group; the
        // negative button just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.leave_group_confirmation_title)
            .setMessage(R.string.leave_group_confirmation_message)
            .setPositiveButton(R.string.leave_group_confirmation_positive) { dialog, _ -> membersViewModel.leaveGroup() }
            .setNegativeButton(R.string.leave_group_confirmation_negative) { dialog, _ -> }
            .create()
            .show()
    }
    //endregion

    private fun setBadgeCount(badgeCount: Int) {
        // Only visibility changes: any count above 0 shows the badge and 0 hides it.
        val isVisible = badgeCount > 0
        badgeText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //region Actions

    private fun openGroupArchive() {
        // Gated by premium without the authorized flag, so a user who isn't premium always sees
        // the paywall first. The stored action pauses playback and opens the history screen with
        // the group id.
        currentPremiumCompletion = {
            viewModel.pause()
            getCurrentGroup()?.id?.let { id ->
                startActivity(Intent(requireActivity(), GroupHistoryActivity::class.java).apply {
                    putExtra("group_id", id)
                })
            }
        }
        checkPremium(isPromptLock = true, subtitleResId = R.string.subscribe_subtitle_history)
    }

    private fun renameGroup() {
        // Builds a text field pre-filled with the current name, with 20 dp side margins through
        // getPx. Confirming sends the rename and sets the toolbar title at once, without waiting
        // for the result.
        val dialog = AlertDialog.Builder(requireContext())
        val layoutEditText = LinearLayout(context)
        val editText = TextInputEditText(requireContext())
        editText.setText(getCurrentGroup()?.name)
        val linearLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT)
        linearLayoutParams.setMargins(20.getPx(), 0, 20.getPx(), 0)
        editText.layoutParams = linearLayoutParams
        layoutEditText.addView(editText)
        dialog.setView(layoutEditText)
        dialog
            .setTitle(resources.getString(R.string.update_group_name))
            .setPositiveButton(R.string.update_group_rename) { dialog, _ ->
                membersViewModel.rename(editText.text.toString())
                toolbar.title = editText.text.toString()
            }.setNegativeButton(R.string.invite_cancel) { dialog, _ ->
            }.create().show()
    }

    /**
     * The unlock confirmation, stored as the premium action for a locked card; confirming calls
     * viewModel.unlock with the card id.
     */
    fun askUnlockConfirmation(cardId: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.are_you_sure)
            .setMessage(R.string.unlock_bean_or_wait)
            .setPositiveButton(R.string.unlock_bean_yes) { dialog, which ->
                viewModel.unlock(cardId)
            }
            .setNegativeButton(R.string.unlock_bean_no) { dialog, which ->
            }
            .create()
            .show()
    }

    private fun openBean(mode: SendBeanMode? = null) {
        // Always puts the group extra, which can be null. The mode is either the one given or
        // ForGroup for the cached group; with no mode and no cached group, no mode extra is added.
        val intent = Intent(requireActivity(), RecorderActivity::class.java).apply {
            putExtra("group", getCurrentGroup())
            if (mode != null) {
                putExtra("mode", mode)
            } else {
                getCurrentGroup()?.let {
                    putExtra("mode", SendBeanMode.ForGroup(it))
                }
            }
        }
        createBean.launch(intent)
        // Slides the recorder in from the top and holds the current screen still behind it.
        activity?.overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none);
    }

    private fun reportBean(card: PlayerCard.Card, anchor: View) {
        // Authors can delete their own beans, while other users' beans can only be reported.
        if (card.data.author.id == userManager.userId) {
            deleteBeanWithMenu(card, anchor)
        } else {
            moderateBeanWithMenu(card, anchor)
        }
    }

    /**
     * Shows the author's popup; delete_bean leads to the confirmation dialog only when the card
     * has a bean id.
     */
    private fun deleteBeanWithMenu(card: PlayerCard.Card, anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            menuInflater.inflate(R.menu.bean_card_menu, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.delete_bean -> {
                        card.data.beanId?.let { beanId -> deleteConfirmation(beanId) }
                    }
                }
                true
            }
            show()
        }
    }

    /**
     * Shows the popup for other users' beans; report_bean leads to the reason dialog only when the
     * card has a bean id.
     */
    private fun moderateBeanWithMenu(card: PlayerCard.Card, anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            menuInflater.inflate(R.menu.bean_card_menu_moderate, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.report_bean -> {
                        card.data.beanId?.let {
                            reportConfirmation(it)
                        }
                    }
                }
                true
            }
            show()
        }
    }

    private fun reportConfirmation(beanId: String) {
        // The reason is free text and may be empty; confirming sends it with the bean id to the
        // reporting coroutine.
        val dialog = AlertDialog.Builder(requireContext())
        val layoutEditText = LinearLayout(context)
        val editText = TextInputEditText(requireContext())
        editText.inputType = InputType.TYPE_CLASS_TEXT
        val linearLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT)
        linearLayoutParams.setMargins(20.getPx(), 0, 20.getPx(), 0)
        editText.layoutParams = linearLayoutParams
        layoutEditText.addView(editText)
        dialog.setView(layoutEditText)
        dialog
            .setTitle(resources.getString(R.string.report_bean_alert_title))
            .setMessage(R.string.report_bean_alert_message)
            .setView(layoutEditText)
            .setPositiveButton(R.string.report) { dialog, _ ->
                reportBean(beanId, editText.text.toString())
            }.setNegativeButton(R.string.invite_cancel) { dialog, _ ->
            }.create().show()
    }

    private fun deleteConfirmation(beanId: String) {
        // Confirming runs the String overload of deleteBeanWithMenu, which calls the view model.
        AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.delete_bean_alert_title))
            .setMessage(R.string.delete_bean_alert_message)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                deleteBeanWithMenu(beanId)
            }.setNegativeButton(R.string.invite_cancel) { dialog, _ ->
            }.create().show()
    }

    private fun reportBean(beanId: String, reason: String) {
        // Runs while the fragment is at least created. Only a Failure response shows the error
        // text, and any other response counts as success.
        lifecycleScope.launchWhenCreated {
            val messageRes = when (viewModel.reportBean(beanId = beanId, reason = reason)) {
                is Response.Failure -> R.string.report_bean_error
                else -> R.string.report_bean_success
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun deleteBeanWithMenu(beanId: String) {
        // Follows the same pattern as reporting: a Failure shows the delete error, and anything
        // else shows the success toast on the main thread.
        lifecycleScope.launchWhenCreated {
            val messageRes = when (viewModel.deleteBean(beanId)) {
                is Response.Failure -> R.string.bean_deleted_error
                else -> R.string.bean_deleted_success
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
    //endregion

    private fun switchPlayMode(playMode: PlayerModeUI) {

        // Only Playing uses the player layout; every other mode gets the creation layout.
        val isPlaying = playMode == PlayerModeUI.Playing

        val localWindow = requireActivity().window

        // Lets the window draw the bar backgrounds, so the status and navigation bar colours set
        // below take effect.
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Animates from the mode's opposite background to its own background over 250 ms. Each
        // frame is applied to the container and both system bars, so all three change together.
        val colorAnimation = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ResourcesCompat.getColor(resources, playMode.oppositeBackgroundColorRes, null),
            ResourcesCompat.getColor(resources, playMode.backgroundColorRes, null))

        colorAnimation.duration = 250L // milliseconds
        colorAnimation.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            container.setBackgroundColor(value)
            localWindow.statusBarColor = value
            localWindow.navigationBarColor = value
        }
        colorAnimation.start()

        // System-bar icons are dark only when the mode isn't Playing.
        localWindow.setStatusBarDarkIcons(isPlaying.not())
        localWindow.setNavigationBarDarkIcons(isPlaying.not())

        // Re-prepares the menu so its visibility and icon tint follow the new mode.
        requireActivity().invalidateOptionsMenu()

        // Title, navigation icon and overflow icon all take the mode's foreground colour.
        toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, playMode.foregroundColorRes, null))
        toolbar.setNavigationIconTint(ResourcesCompat.getColor(resources, playMode.foregroundColorRes, null))
        toolbar.overflowIcon?.setTint(ResourcesCompat.getColor(resources, playMode.foregroundColorRes, null))

        // Playing shows the comment, like, respond, seek and speed controls; any other mode shows
        // the prompt and record buttons instead.
        promptButton.visibility = if (isPlaying) View.GONE else View.VISIBLE
        recordButton.visibility = if (isPlaying) View.GONE else View.VISIBLE
        textInputCommentLayout.visibility = if (isPlaying) View.VISIBLE else View.GONE
        likeButton.visibility =  if (isPlaying) View.VISIBLE else View.GONE
        respondButton.apply {
            visibility = if (isPlaying) View.VISIBLE else View.GONE
            // Re-enables the respond button in every mode, overriding the state set in
            // initViewModel.
            isEnabled = true
            alpha = 1F
        }
        seekbar.visibility =  if (isPlaying) View.VISIBLE else View.GONE
        playerSpeedButton.visibility =  if (isPlaying) View.VISIBLE else View.GONE
        seekbarDuration.visibility =  if (isPlaying) View.VISIBLE else View.GONE
        seekbarPosition.visibility =  if (isPlaying) View.VISIBLE else View.GONE
    }

    private fun setSeekbar(position: Long, duration: Long) {
        // Ignored during a drag or when the duration is unknown. For example, position 30000 and
        // duration 95000 give d = 65000, labels -01:05 and 00:30, and a slider range of 0 to
        // 95000. A position past the duration makes d zero and clamps the value to the duration.
        if (!isSeeking && duration > 0) {
            var d = duration - position
            if (d < 0 || d >= Int.MAX_VALUE) {
                d = 0
            }
            seekbar.value = position.toFloat().coerceAtMost(duration.toFloat())
            seekbar.valueTo = duration.toFloat().coerceAtLeast(0f)
            seekbar.valueFrom = 0f
            seekbarDuration.text = "-" + DateUtils.formatElapsedTime(d / 1000)
            seekbarPosition.text = DateUtils.formatElapsedTime(position / 1000)
        }
    }

    private fun respond() {
        (viewModel.currentCard as? PlayerCard.Card)?.let {
            viewModel.pause()
            openBean(SendBeanMode.RespondBean(it.data))
        }
    }

    private fun currentIndex(): Int {
        // Returns the first position that is at least partly visible, or -1 when nothing is shown.
        return (beanList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    fun getCurrentGroup(): Group? {
        // Looks the group up in the user manager's cached list. The result is null when the list
        // is null or doesn't contain the group, and callers skip their action in that case.
        return userManager.groups?.firstOrNull { it.id == groupId }
    }

    /**
     * The host activity must implement this contract; onAttach checks for it.
     */
    interface Listener {
        fun back()
        fun getInviteCode(group: Group)
        fun leaveGroup()
        fun openBean(group: Group, withPrompts: Boolean = false)
        fun openRecorder(mode: SendBeanMode)
        fun openUserName()
        fun showToast()
    }
}
