/*
 * Plays a list of audio "bean" cards as stories, keeping a segmented StoriesProgressView, a seek
 * slider and play/pause, speed and navigation controls in step with StoryPlayerViewModel.
 * onViewCreated reads the arguments, binds views, wires listeners, asks the view model to load the
 * cards, then starts observing it. A Content state stores the cards, picks the focused index and
 * calls play. Playback states from the media session then drive playUi, pauseUi or bufferingUi,
 * metadata durations rebuild the progress bar and position ticks move the slider.
 * currentStoryIndex is shared by every listener and observer and is kept current from
 * viewModel.currentCardIndex.
 */
package com.valvilix.cappuccino.storyplayer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import coil.request.ImageRequest

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.storyplayer.StoryPlayerViewModel
import com.valvilix.cappuccino.storyplayer.StoryPlayerViewModelFactory
import com.valvilix.cappuccino.storyplayer.ui.model.StoryPlayerViewState
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.teresaholfeld.stories.StoriesProgressView

import dagger.android.support.AndroidSupportInjection

import io.github.rosariopfernandes.firecoil.FireCoil

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch

import me.moallemi.tools.extension.date.format

import timber.log.Timber

/**
 * Implements StoriesListener only for onComplete, which closes the host activity; onNext and
 * onPrev are empty, so card changes come only from the view model.
 */
class StoryPlayerFragment : Fragment(), StoriesProgressView.StoriesListener {

    /**
     * Set by AndroidSupportInjection in onAttach, which runs before onViewCreated builds the view
     * model from it.
     */
    @Inject
    lateinit var viewModelFactory: StoryPlayerViewModelFactory

    private lateinit var viewModel: StoryPlayerViewModel

    /**
     * Filled from the arguments bundle written by newInstance; reading these lateinit fields
     * before onViewCreated throws.
     */
    private lateinit var groupId: String
    private lateinit var focusedId: String
    private lateinit var beanIdList: List<String>
    /**
     * getLong returns 0 for a missing key, so the elvis in onViewCreated fails only when the whole
     * arguments bundle is null.
     */
    private var startDate: Long = 0L
    /**
     * Empty until the first Content state; index lookups use getOrNull, so clicks before loading
     * do nothing.
     */
    private var currentPlayerCards = emptyList<PlayerCard.Card>()
    /**
     * Set from the focused bean in handleContentState and from viewModel.currentCardIndex; used as
     * the key into currentPlayerCards and exoPlayerDuration.
     */
    private var currentStoryIndex = 0
    /**
     * True while a finger is on the slider; setSeekbar skips updates then, so position ticks do
     * not fight the drag.
     */
    private var isSeeking = false
    /**
     * Set by each play/pause click and cleared only by the next playUi, which then resumes the
     * current progress segment instead of restarting it.
     */
    private var fromPlayPause = false
    /**
     * Latest positive duration from metadata; position ticks pass it to setSeekbar, and it stays 0
     * until metadata arrives.
     */
    private var lastDuration = 0L
    private var lastPosition = 0L

    private lateinit var storiesProgressView: StoriesProgressView
    private lateinit var flipper: ViewFlipper
    private lateinit var playPauseButton: ImageView
    private lateinit var playPauseLoader: ProgressBar
    private lateinit var seekbar: Slider
    private lateinit var playerSpeedButton: AppCompatTextView
    private lateinit var seekbarPosition: MaterialTextView
    private lateinit var seekbarDuration: MaterialTextView
    private lateinit var storyPrevious: View
    private lateinit var storyNext: View
    private lateinit var avatar: ImageView
    private lateinit var avatarTitle: TextView
    private lateinit var avatarRespond: ImageView
    private lateinit var avatarRespondTitle: TextView
    private lateinit var avatarShadow: View
    private lateinit var textInputCommentLayout: TextInputLayout
    private lateinit var textInputComment: TextInputEditText
    private lateinit var reactionButton: ImageView
    private lateinit var respondButton: ImageView

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires; only
     * RESULT_OK from the recorder shows the confirmation toast.
     */
    private val createBean = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            handleMessageState(R.string.group_timeline_bean_created)
        }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bean_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(StoryPlayerViewModel::class.java)
        beanIdList = arguments?.getStringArrayList("INTENT_BEAN_ID_LIST") ?: error("Group id must be defined")
        groupId = arguments?.getString("INTENT_GROUP_ID") ?: error("Group id must be defined")
        focusedId = arguments?.getString("INTENT_BEAN_ID_FOCUSED") ?: error("Group id must be defined")
        startDate = arguments?.getLong("INTENT_LAST_DATE") ?: error("Last Date must be defined")
        // bindView must run first because initView and observe use the bound views.
        bindView(view)
        initView()
        observe()
    }

    private fun bindView(view: View) {
        storiesProgressView = view.findViewById(R.id.bean_story_progress_view)
        storyPrevious = view.findViewById(R.id.bean_story_previous)
        storyNext = view.findViewById(R.id.bean_story_next)
        flipper = view.findViewById(R.id.bean_player_flipper)
        playPauseButton = view.findViewById(R.id.bean_player_play_pause_icon)
        playPauseLoader = view.findViewById(R.id.bean_player_play_pause_icon_loader)
        seekbar = view.findViewById(R.id.player_seekbar)
        playerSpeedButton = view.findViewById(R.id.player_speed_button)
        seekbarPosition = view.findViewById(R.id.player_seekbar_position)
        seekbarDuration = view.findViewById(R.id.player_seekbar_duration)
        avatar = view.findViewById(R.id.bean_player_avatar)
        avatarTitle = view.findViewById(R.id.bean_player_avatar_title)
        avatarRespond = view.findViewById(R.id.bean_player_avatar_respond)
        avatarRespondTitle = view.findViewById(R.id.bean_player_avatar_respond_title)
        avatarShadow = view.findViewById(R.id.bean_player_avatar_shadow)
        textInputCommentLayout = view.findViewById(R.id.bean_player_text_input_comment_layout)
        textInputComment = view.findViewById(R.id.bean_player_text_input_comment)
        reactionButton = view.findViewById(R.id.bean_player_reaction_button)
        respondButton = view.findViewById(R.id.bean_player_respond_button)
    }

    /**
     * Holds at most one entry: the card index whose duration has already been applied to the
     * progress bar.
     */
    private val exoPlayerDuration = HashMap<Int, Long>()
    private fun initView() {
        // Starts on the loading child; handleContentState switches to content once cards arrive.
        if (flipper.displayedChild != LOADING_FLIPPER_POSITION) {
            flipper.displayedChild = LOADING_FLIPPER_POSITION
        }
        // Dragging pauses the story progress; on release the slider value, in milliseconds, is
        // sent to the view model as the seek target.
        seekbar.addOnSliderTouchListener(object: Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                isSeeking = true
                storiesProgressView.pause()
            }

            override fun onStopTrackingTouch(slider: Slider) {
                isSeeking = false
                viewModel.seek(slider.value.toLong())
            }
        })
        // Slider values are milliseconds, so they are divided by 1000 for formatElapsedTime, e.g.
        // 75000 becomes "01:15".
        seekbar.setLabelFormatter { value ->
            DateUtils.formatElapsedTime(value.toLong() / 1000)
        }
        // The current speed is read back from the button text, cycling 1x to 1.5x to 2x to 1x; the
        // initial text must equal one of these strings or clicks change nothing. Non-default
        // speeds are shown in peach.
        playerSpeedButton.setOnClickListener {
            val speed1x = getString(R.string.player_speed_1x)
            val speed1_5x = getString(R.string.player_speed_1_5x)
            val speed2x = getString(R.string.player_speed_2x)

            val textSpeed = playerSpeedButton.text
            when (textSpeed) {
                speed1x -> {
                    playerSpeedButton.text = speed1_5x
                    context?.getColor(R.color.peach)?.also { color ->
                        playerSpeedButton.setTextColor(color)
                    }
                    viewModel.setPlaybackSpeed(1.5f)
                }
                speed1_5x -> {
                    playerSpeedButton.text = speed2x
                    context?.getColor(R.color.peach)?.also { color ->
                        playerSpeedButton.setTextColor(color)
                    }
                    viewModel.setPlaybackSpeed(2f)
                }
                speed2x -> {
                    playerSpeedButton.text = speed1x
                    context?.getColor(R.color.white)?.also { color ->
                        playerSpeedButton.setTextColor(color)
                    }
                    viewModel.setPlaybackSpeed(1f)
                }
            }
        }
        playPauseButton.setOnClickListener {
            fromPlayPause = true
            // The tag mirrors the icon set by pauseUi and playUi; a play icon means playback is
            // paused, so play resumes at the current index.
            if (it.tag == R.drawable.exo_icon_play) {
                viewModel.play(currentStoryIndex)
            } else {
                viewModel.pause()
            }
        }
        respondButton.setOnClickListener {
            // The current card's data becomes the RespondBean mode passed to the recorder.
            currentPlayerCards.getOrNull(currentStoryIndex)?.data?.let {
               openBean(SendBeanMode.RespondBean(it))
            }
        }
        reactionButton.setOnClickListener {
            val beanId = currentPlayerCards.getOrNull(currentStoryIndex)?.data?.beanId
            openReactionFor(beanId)
        }
        // The comment field never keeps focus; focusing it pauses playback and opens the reaction
        // sheet for the current bean.
        textInputComment.setOnFocusChangeListener { _, isFocused ->
            if(isFocused) {
                textInputComment.clearFocus()
                viewModel.pause()
                val beanId = currentPlayerCards.getOrNull(currentStoryIndex)?.data?.beanId
                openReactionFor(beanId)
            }
        }
        viewModel.getBeanCardList(groupId, beanIdList, focusedId, startDate)
        viewModel.initTimeline()
    }

    private fun observe() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is StoryPlayerViewState.Loading -> handleLoadingState()
                    is StoryPlayerViewState.Error -> handleErrorState(state.message)
                    is StoryPlayerViewState.Content -> handleContentState(state.playerCards)
                    is StoryPlayerViewState.MessageId -> handleMessageState(state.messageResId)
                }
            }
        }
        viewModel.mediaPlaybackState.observe(viewLifecycleOwner, { stateCompat ->
            when(stateCompat.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    playUi()
                    Timber.i("state playing $currentStoryIndex")
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    pauseUi()
                    Timber.i("state paused")
                }
                PlaybackStateCompat.STATE_BUFFERING -> {
                    bufferingUi()
                    Timber.i("state buffering")
                }
                PlaybackStateCompat.STATE_CONNECTING  -> {
                    bufferingUi()
                    Timber.i("state connecting")
                }
                PlaybackStateCompat.STATE_ERROR -> {
                    pauseUi()
                    Timber.i("state error")
                }
                // A stop is treated as the end of the current bean: the progress bar skips forward
                // instead of showing the pause UI.
                PlaybackStateCompat.STATE_STOPPED -> {
                    storiesProgressView.skip()
                    Timber.i("state stopped")
                }
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> {
                    pauseUi()
                    Timber.i("state STATE_SKIPPING_TO_PREVIOUS")
                }
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> {
                    pauseUi()
                    Timber.i("state STATE_SKIPPING_TO_NEXT")
                }
                else -> {
                    pauseUi()
                    Timber.i("state ${stateCompat.state}")
                }
            }
        })
        // Before any metadata lastDuration is 0, and setSeekbar ignores the tick.
        viewModel.mediaPosition.observe(viewLifecycleOwner, { position ->
            setSeekbar(position, lastDuration)
            lastPosition = position
        })
        // Only positive durations count. The first one for a new index replaces the map entry and
        // rebuilds the progress bar; later metadata for the same index only refreshes
        // lastDuration. E.g. index 2 reports 30000: map becomes {2=30000}, all segments get 30 s;
        // a repeat 30000 for index 2 causes no rebuild.
        viewModel.mediaMetadataState.observe(viewLifecycleOwner, { metadataCompat ->
            metadataCompat?.let {
                val duration = it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                if (duration > 0) {
                    if (exoPlayerDuration[currentStoryIndex] == null) {
                        exoPlayerDuration.clear()
                        exoPlayerDuration[currentStoryIndex] = duration
                        setCurrentDuration(duration)
                        Timber.i(" mediaMetadataState bean duration $duration")
                    }
                    lastDuration = duration
                }
            }
        })
        // A null index is ignored and the last known index is kept.
        viewModel.currentCardIndex.observe(viewLifecycleOwner, { index ->
            index?.let {
                currentStoryIndex = it
            }
        })
    }

    private fun openReactionFor(beanId: String?) {
        // beanId is null when no card exists at the current index; nothing opens then.
        if(beanId == null) return
        viewModel.pause()
        ReactionListToBeanFragment.newInstance(beanId, groupId).show(requireActivity().supportFragmentManager, "ReactionListToBeanFragment")
    }

    /**
     * Pauses first. A given mode is passed as is; otherwise the view model's current group, if
     * any, is sent as ForGroup. The slide transition is applied after the launch.
     */
    private fun openBean(mode: SendBeanMode? = null) {
        viewModel.pause()
        Intent(requireActivity(), RecorderActivity::class.java).apply {
            putExtra("group", groupId)
            if(mode != null)
                putExtra("mode", mode)
            else {
                viewModel.getCurrentGroup(groupId)?.let { group ->
                    putExtra("mode", SendBeanMode.ForGroup(group))
                }
            }
            createBean.launch(this)
        }
        activity?.overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)
    }

    /**
     * Tap zones are cleared so previous and next respond only while playing; the tag records the
     * play icon for the play/pause click.
     */
    private fun pauseUi() {
        removeStoriesNav()
        playPauseLoader.visibility = View.GONE
        storiesProgressView.pause()
        playPauseButton.setImageResource(R.drawable.exo_icon_play)
        playPauseButton.tag = R.drawable.exo_icon_play
        Timber.i(" pauseUi()")
    }

    /**
     * Buffering shows the paused look plus a visible spinner over the button.
     */
    private fun bufferingUi() {
        pauseUi()
        playPauseLoader.visibility = View.VISIBLE
        Timber.i(" bufferingUi()")
    }

    /**
     * An index past the last card finishes the activity. Otherwise, after a play/pause click the
     * segment resumes; any other start restarts progress at the current index.
     */
    private fun playUi() {
        if(currentStoryIndex >= currentPlayerCards.size) {
            onComplete()
        } else {
            updateUi(currentPlayerCards.getOrNull(currentStoryIndex))
            addStoriesNav()
            playPauseLoader.visibility = View.GONE
            if(fromPlayPause) {
                fromPlayPause = false
                storiesProgressView.resume()
            } else {
                storiesProgressView.startStories(currentStoryIndex)
            }
            playPauseButton.setImageResource(R.drawable.exo_icon_pause)
            playPauseButton.tag = R.drawable.exo_icon_pause
            Timber.i(" playUI()")
        }
    }

    private fun removeStoriesNav() {
        storyPrevious.setOnClickListener(null)
        storyNext.setOnClickListener(null)
    }

    /**
     * Previous on the first card seeks back to 0; otherwise the progress bar reverses and the
     * prior card plays. Next is clamped to the last index: with 3 cards at index 2, the bar skips
     * and play(2) is called.
     */
    private fun addStoriesNav() {
        storyPrevious.setOnClickListener {
            Timber.i(" currentStoryIndex $currentStoryIndex")
            if (currentStoryIndex > 0) {
                storiesProgressView.reverse()
                viewModel.play(max((currentStoryIndex - 1), 0))
            } else {
                viewModel.seek(0)
            }
        }
        storyNext.setOnClickListener {
            if (currentStoryIndex == currentPlayerCards.size - 1) {
                storiesProgressView.skip()
            }
            viewModel.play(min((currentStoryIndex + 1), currentPlayerCards.size - 1))
        }
    }

    override fun onDestroy() {
        // Releases the progress view before the fragment itself is destroyed.
        storiesProgressView.destroy()
        super.onDestroy()
    }

    override fun onNext() { }

    override fun onPrev() { }

    /**
     * Called by the progress view and when the index runs past the cards; closes the host
     * activity.
     */
    override fun onComplete() {
        requireActivity().finish()
    }

    /**
     * Ignored while dragging or when duration is not positive. Remaining time is clamped to 0 when
     * negative or at least Int.MAX_VALUE. E.g. position 12000, duration 45000: value 12000, range
     * 0 to 45000, labels "00:12" and "-00:33".
     */
    private fun setSeekbar(position: Long, duration: Long) {
        if (!isSeeking && duration.toDouble() > 0) {
            var durationDiff = (duration - position)
            if(durationDiff < 0 || durationDiff >= Int.MAX_VALUE)
                durationDiff = 0
            seekbar.value = position.toFloat().coerceAtMost(duration.toFloat())
            seekbar.valueTo = duration.toFloat().coerceAtLeast(0f)
            seekbar.valueFrom = 0f
            seekbarDuration.text = "-${DateUtils.formatElapsedTime(durationDiff / 1000)}"
            seekbarPosition.text = DateUtils.formatElapsedTime(position / 1000)
        }
    }

    /**
     * Looks up the focused bean by id; if absent the current index is kept, then playback starts
     * there.
     */
    internal fun handleContentState(playerCards: List<PlayerCard.Card>) {
        if (flipper.displayedChild != CONTENT_FLIPPER_POSITION) {
            flipper.displayedChild = CONTENT_FLIPPER_POSITION
        }
        currentPlayerCards = playerCards
        // Find the focused bean
        val indexSeenBean = playerCards.indexOfFirst { it.id == focusedId }
        if(indexSeenBean != -1)
            currentStoryIndex = indexSeenBean
        viewModel.play(currentStoryIndex)
        Timber.i(" handleContentState")
    }

    private fun handleMessageState(messageResId: Int) {
        Toast.makeText(requireContext(), getString(messageResId), Toast.LENGTH_SHORT).show()
    }

    /**
     * Rebuilds the bar: one segment per card, every segment given this card's duration, started at
     * the current index. An index past the cards finishes the activity.
     */
    private fun setCurrentDuration(duration: Long) {
        if(currentStoryIndex >= currentPlayerCards.size) {
            onComplete()
            return
        }
        storiesProgressView.clear()
        storiesProgressView.setStoriesListener(this)
        storiesProgressView.setStoriesCount(currentPlayerCards.size)
        storiesProgressView.setStoryDuration(duration)
        storiesProgressView.startStories(currentStoryIndex)
    }

    /**
     * A response shows both author names; times are formatted as HH:mm. Avatars load through
     * FireCoil from their references; a missing reference gives the default image, and the respond
     * avatar is hidden.
     */
    private fun updateUi(card: PlayerCard.Card?) {
        if(card == null) return
        if(card.data.parentBean != null) {
            avatarTitle.text = getString(
                R.string.user_to_user_with_hours,
                card.data.author.name ?: "",
                card.data.parentBean!!.authorUserName ?: "",
                card.data.date?.format("HH:mm")
            )
        } else {
            avatarTitle.text = getString(
                R.string.user_with_hours,
                card.data.author.name ?: "",
                card.data.date?.format("HH:mm")
            )
        }
        avatarRespondTitle.text = getString(
            R.string.in_group,
            card.data.group.name ?: "",
        )
        val avatarRef = card.data.author.avatar?.getAvatarReference(card.data.author.id)
        if(avatarRef == null) {
            avatar.setImageResource(R.drawable.default_avatar)
        } else {
            val request = ImageRequest.Builder(avatar.context)
                .data(avatarRef)
                .target(avatar)
                .crossfade(true)
                .placeholder(R.color.exo_white)
                .error(R.color.cream)
                .build()
            FireCoil.loader(avatar.context).enqueue(request)
        }

        val avatarRefRespond = card.data.parentBean?.avatar?.getAvatarReference(card.data.parentBean?.authorUserId)
        if(avatarRefRespond == null) {
            avatarRespond.visibility = View.GONE
            avatarRespond.setImageResource(R.drawable.default_avatar)
        } else {
            avatarRespond.visibility = View.VISIBLE
            val request = ImageRequest.Builder(avatarRespond.context)
                .data(avatarRefRespond)
                .target(avatarRespond)
                .crossfade(true)
                .placeholder(R.color.exo_white)
                .error(R.color.cream)
                .build()
            FireCoil.loader(avatarRespond.context).enqueue(request)
        }
    }

    /**
     * Shows the given message, or the generic player error when it is null.
     */
    internal fun handleErrorState(message: String?) {
        message?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        } ?: Toast.makeText(requireContext(), getString(R.string.bean_player_generic_error), Toast.LENGTH_SHORT).show()
    }

    internal fun handleLoadingState() {
        if (flipper.displayedChild != LOADING_FLIPPER_POSITION) {
            flipper.displayedChild = LOADING_FLIPPER_POSITION
        }
    }

    companion object {
        /**
         * Flipper child indices; they must match the child order in fragment_bean_player.
         */
        private const val CONTENT_FLIPPER_POSITION = 0
        private const val LOADING_FLIPPER_POSITION = 1

        /**
         * These argument keys must match those read in onViewCreated.
         */
        fun newInstance(beanIdList: ArrayList<String>, groupId: String, focusedId: String, startDate: Long) : StoryPlayerFragment {
            return StoryPlayerFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("INTENT_BEAN_ID_LIST", beanIdList)
                    putString("INTENT_GROUP_ID", groupId)
                    putString("INTENT_BEAN_ID_FOCUSED", focusedId)
                    putLong("INTENT_LAST_DATE", startDate)
                }
            }
        }
    }
}
