/*
 * Runs the bean timeline player screen. It loads either the user's playlist or a group timeline
 * through the use cases, exposes the cards and the playback state as LiveData, and forwards play,
 * pause, seek, speed and unlock actions to the media service connection. Callers first choose a
 * source with initTimeline or init(groupId), which starts observing the connection. getTimeline
 * then loads the cards. Until the connection first reports connected, the loaded timeline is
 * parked in delayedTimeline and delayedPlayerCards, and connectedStateObserver sends it once
 * isInit flips. Service updates flow through updateState, which maps the playing media id back to
 * a card index, a like state and a player mode, while a main-looper loop polls the position until
 * onCleared stops it.
 */
package com.valvilix.cappuccino.timeline.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.date.isSameDay
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.timeline.domain.GetBeanTimelineUseCase
import com.valvilix.cappuccino.timeline.domain.GetGroupTimelineUseCase
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand.CLEAR
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand.REFRESH
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand.RELOAD
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand.SET_PLAYBACK_SPEED
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand.UNLOCK
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.player.common.EMPTY_PLAYBACK_STATE
import com.valvilix.cappuccino.timeline.player.common.NOTHING_PLAYING
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import com.valvilix.cappuccino.timeline.player.media.library.SourceType
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.instabug.library.Instabug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * One instance holds one player session. The observers attached in startConnection use
 * observeForever and stay attached until onCleared removes them.
 */
class PlayerViewModel(
    private val getBeanTimelineUseCase: GetBeanTimelineUseCase,
    private val getGroupTimelineUseCase: GetGroupTimelineUseCase,
    val userTokenManager: TokenManager,
    internal val repository: CappuccinoRepository,
    internal val beanTimelineServiceConnection: BeanTimelineServiceConnection,
    internal val timelineStore: BeanTimelineStore,
    private val reactionRepository: ReactionRepository,
    internal val premiumDataSource: PremiumDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource
) : ViewModel() {

    /**
     * Backing list of cards. Every local edit (like, removeCard, setDataToUnlock) copies it into a
     * mutable list and posts a new list, and it is exposed read-only as cards.
     */
    private val timelineLiveData = MutableLiveData<List<PlayerCard>>()

    /**
     * These initial values use postValue, so they reach value only after the main looper runs the
     * posted task. A read of value straight after construction still returns null.
     */
    val mediaPosition = MutableLiveData<Long>().apply { postValue(0L) }
    val mediaPlaying = MutableLiveData<Boolean>().apply { postValue(true) }
    val currrentMediaId = MutableLiveData<String?>().apply { postValue(null) }
    /**
     * Index into the list in timelineLiveData. Null means no card is selected yet.
     */
    val currentCardIndex = MutableLiveData<Int?>().apply { postValue(null) }

    val playerMode = MutableLiveData<PlayerModeUI>().apply { postValue(PlayerModeUI.Paused) }

    /**
     * Liked flag and count for the current card, reseeded from that card's hearts by
     * setResponseAndLike.
     */
    val likeState = MutableLiveData<LikeState>().apply { postValue(LikeState(false, 0)) }

    /**
     * With no index the fallback of -1 makes getOrNull return null, so this is null both without a
     * selection and when the index is past the end of the list.
     */
    val currentCard: PlayerCard?
        get() = timelineLiveData.value?.getOrNull(currentCardIndex.value ?: -1)

    val mediaPlaybackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val mediaMetadataState = MutableLiveData<MediaMetadataCompat?>().apply { postValue(null) }

    val playbackSpeed = MutableLiveData<Float>().apply { postValue(1f) }

    /**
     * Keeps checkPlaybackPosition rescheduling itself. onCleared sets it false, after which at
     * most one already-posted tick still runs.
     */
    private var updatePosition = true
    /**
     * Latest state pushed by the service, stored by playbackStateObserver. Both the position poll
     * and mediaMetadataObserver read it.
     */
    private var playbackState = EMPTY_PLAYBACK_STATE

    /** Cleared by the page while another screen, such as the story player, is in front of it. */
    var inFront = true

    /**
     * Bound to the main looper, so the polling lambda runs on the main thread, the same thread as
     * the LiveData observers that write playbackState.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Polls the playback position every 100 ms while updatePosition is set
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // While playing, the position is extrapolated from the last report. For example, a
        // position of 10000 ms reported 500 ms ago at speed 1.5 gives 10000 + 500 × 1.5 = 10750
        // ms.
        val currPosition = playbackState.let { state ->
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                (state.position + (timeDiff * state.playbackSpeed)).toLong()
            } else {
                state.position
            }
        }
        // Posts only on change, so a paused player does not emit a new value every tick.
        if (mediaPosition.value != currPosition)
            mediaPosition.postValue(currPosition)
        // Each run posts the next one, forming a loop that ends when updatePosition is false.
        if (updatePosition)
            checkPlaybackPosition()
    }, POSITION_UPDATE_INTERVAL_MILLIS)

    /**
     * Set to true once, on the first connected=true. It gates playBeanId, pause and
     * setPlaybackSpeed, and it decides whether getTimeline sends the timeline straight away or
     * parks it.
     */
    private var isInit = false

    /**
     * Written only by getTimeline before the first connection, and consumed by
     * connectedStateObserver.
     */
    private var delayedTimeline: BeanTimeline? = null
    private var delayedPlayerCards: List<PlayerCard>? = null
    /**
     * Selects which use case loads the timeline and which form of the RELOAD command is sent.
     */
    internal var sourceType: SourceType = SourceType.Playlist

    /**
     * Starts true and only unlock sets it false. It travels in every RELOAD bundle and is passed
     * negated to PlayerCardSelector.
     */
    private var isLocked = true

    /**
     * The bundle carries only flags, not the timeline. The timeline itself is placed in
     * timelineStore before RELOAD is sent.
     */
    private fun sendTimelineCommand(beanTimeline: BeanTimeline) {
        val bundle = Bundle().apply {
            putBoolean("timeline", true)
            putBoolean("locked", isLocked)
        }
        timelineStore.setCurrentTimeline(beanTimeline)
        beanTimelineServiceConnection.sendCommand(RELOAD, bundle)
    }

    /**
     * Same as sendTimelineCommand, but the bundle names the group by id instead of setting the
     * timeline flag.
     */
    private fun sendGroupCommand(groupId: String, beanTimeline: BeanTimeline) {
        Timber.i("Send group command ${beanTimeline.cards.size}")
        val bundle = Bundle().apply {
            putString("groupId", groupId)
            putBoolean("locked", isLocked)
        }
        timelineStore.setCurrentTimeline(beanTimeline)
        beanTimelineServiceConnection.sendCommand(RELOAD, bundle)
    }

    fun initTimeline() {
        sourceType = SourceType.Playlist
        startConnection()
    }

    /**
     * Besides connecting, it fetches the group's reactions on the IO dispatcher in parallel.
     */
    fun init(groupId: String) {
        sourceType = SourceType.Group(groupId)
        startConnection()
        viewModelScope.launch(Dispatchers.IO) {
            reactionRepository.getReactions(groupId, null)
        }
    }

    /**
     * observeForever is used because a ViewModel has no lifecycle owner. This must run after
     * construction, since the observer properties are initialized in declaration order further
     * down.
     */
    private fun startConnection() {
        beanTimelineServiceConnection.isConnected.observeForever(connectedStateObserver)
        beanTimelineServiceConnection.playbackState.observeForever(playbackStateObserver)
        beanTimelineServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        checkPlaybackPosition()
    }

    val cards: LiveData<List<PlayerCard>> = timelineLiveData

    /**
     * Stops playback and sends CLEAR while the observers are still attached, then detaches them
     * and empties the store.
     */
    override fun onCleared() {
        super.onCleared()
        beanTimelineServiceConnection.transportControls.stop()
        beanTimelineServiceConnection.sendCommand(CLEAR)
        beanTimelineServiceConnection.playbackState.removeObserver(playbackStateObserver)
        beanTimelineServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        beanTimelineServiceConnection.isConnected.removeObserver(connectedStateObserver)
        timelineStore.setCurrentTimeline(null)
        updatePosition = false
    }

    /**
     * First refreshes the premium state and posts the matching user state. It then reloads the
     * timeline for the current source, posts the cards, reseeds the like state, and on the main
     * thread puts the timeline back in the store. It also sends REFRESH, whose bundle carries the
     * timeline parcelled, unlike RELOAD.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            premiumDataSource.refresh {
                userLiveData.postValue(if (premiumDataSource.isPremium()) UserViewState.Premium else UserViewState.Freemium)
            }
            val resultBean = when (sourceType) {
                SourceType.Playlist -> getBeanTimelineUseCase.getUserBeanTimeline()
                is SourceType.Group -> getGroupTimelineUseCase.getGroupTimeline((sourceType as SourceType.Group).groupId)
            }
            when (resultBean) {
                is Response.Failure -> Timber.e(resultBean.error)
                is Response.Success -> {
                    timelineLiveData.postValue(resultBean.data.playerCards)
                    // The fresh list is passed directly because timelineLiveData.value is not
                    // updated yet by the postValue just above.
                    setResponseAndLike(currentCardIndex.value, resultBean.data.playerCards)
                    withContext(Dispatchers.Main) {
                        // Back in front: the store holds this page's timeline again (history or the story player set theirs).
                        timelineStore.setCurrentTimeline(resultBean.data.beanTimeline)
                        val bundle = Bundle().apply {
                            putParcelable("beansTimeline", resultBean.data.beanTimeline)
                        }
                        beanTimelineServiceConnection.sendCommand(REFRESH, bundle)
                    }
                }
            }
        }
    }

    /**
     * Loads the timeline for the current source. Before the first connection it parks the result
     * and fills the store. After it, it sends RELOAD and hands the cards to the store. In both
     * cases it posts the cards and may select a starting card.
     */
    fun getTimeline() {
        viewModelScope.launch(Dispatchers.IO) {
            val resultBean = when (sourceType) {
                SourceType.Playlist -> getBeanTimelineUseCase.getUserBeanTimeline()
                is SourceType.Group -> getGroupTimelineUseCase.getGroupTimeline((sourceType as SourceType.Group).groupId)
            }
            when (resultBean) {
                is Response.Failure -> Timber.e(resultBean.error)
                is Response.Success -> {
                    withContext(Dispatchers.Main) {
                        // Checked on the main thread, where connectedStateObserver also runs, so
                        // parking the result and consuming it cannot interleave.
                        if (!isInit) {
                            Timber.i("save loaded timeline for later when the observer is connected")
                            delayedTimeline = resultBean.data.beanTimeline
                            delayedPlayerCards = resultBean.data.playerCards
                            // A screen opened from these cards (a reaction link) reads the store
                            // before the service connects.
                            timelineStore.setCurrentTimeline(resultBean.data.beanTimeline)
                        } else {
                            when (sourceType) {
                                is SourceType.Group -> {
                                    sendGroupCommand(
                                        (sourceType as SourceType.Group).groupId,
                                        resultBean.data.beanTimeline
                                    )
                                    timelineStore.setPlayerCards(resultBean.data.playerCards)
                                }
                                SourceType.Playlist -> {
                                    sendTimelineCommand(resultBean.data.beanTimeline)
                                    timelineStore.setPlayerCards(resultBean.data.playerCards)
                                }
                            }
                        }
                    }
                    // Posted after the main-thread block whether or not the service was
                    // initialized.
                    timelineLiveData.postValue(resultBean.data.playerCards)

                    // When the selector returns an index, it becomes the current card. If the card
                    // there is not a playable PlayerCard.Card, the mode is forced to Paused.
                    PlayerCardSelector.indexOfFirstCardToRead(!isLocked, resultBean.data.playerCards)?.let {
                        Timber.i("Set position to $it")
                        currentCardIndex.postValue(it)
                        val card = resultBean.data.playerCards.getOrNull(it)
                        if (card != null && card !is PlayerCard.Card) {
                            playerMode.postValue(PlayerModeUI.Paused)
                        }
                    }
                }
            }
        }
    }

    /**
     * The order of checks matters. Nothing happens before initialization. The position is applied
     * even while the list scrolls, but a scroll returns before analytics and transport controls
     * are touched. Clicking the media already loaded toggles it, and any other id starts playing
     * via playFromMediaId.
     */
    fun playBeanId(mediaId: String, scroll: Boolean = false, position: Int? = null) {
        if (!isInit) {
            Timber.w("Try to play a bean before the service is initialized")
            return
        }

        val nowPlaying = beanTimelineServiceConnection.nowPlaying.value
        val controller = beanTimelineServiceConnection.transportControls

        position?.let {
            Timber.i("Set position to $it")
            currentCardIndex.postValue(it)
        }

        if (scroll) {
            Timber.i("List is currently scrolling, skip")
            return
        }

        Analytics.log("play_card")
        Instabug.logUserEvent("play_card")

        // False when the service has not reported any state yet, which sends the click down the
        // playFromMediaId path.
        val isPrepared = beanTimelineServiceConnection.playbackState.value?.let {
            (it.state == STATE_BUFFERING) || (it.state == STATE_PLAYING) || (it.state == STATE_PAUSED)
        } ?: false
        if (isPrepared && mediaId ==
            nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            // Buffering or playing pauses. Otherwise it plays when ACTION_PLAY is enabled, or when
            // ACTION_PLAY_PAUSE is enabled and the state is paused. Any other case only logs a
            // warning.
            beanTimelineServiceConnection.playbackState.value?.let { playbackState ->
                when {
                    playbackState.state == STATE_BUFFERING || playbackState.state == STATE_PLAYING -> controller.pause()
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                            ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                                    playbackState.state == STATE_PAUSED) -> controller.play()
                    else -> {
                        Timber.w(
                            "Playable item clicked but neither play nor pause are enabled!" +
                                    " (mediaId=$mediaId)"
                        )
                    }
                }
            }
        } else {
            // Without any playback state from the service, the click starts nothing.
            beanTimelineServiceConnection.playbackState.value?.let {
                controller.playFromMediaId(mediaId, null)
            }
        }
    }

    /**
     * Acts only when the card at cardIndex is a NewCappuccino and the one after it is a Card with
     * an id. For example, with [Card, NewCappuccino, Card(id=x)], playNext(1) plays x and
     * playNext(0) does nothing.
     */
    fun playNext(cardIndex: Int) {
        val cards = timelineLiveData.value ?: return
        cards.getOrNull(cardIndex) ?: return
        cards.getOrNull(cardIndex)?.takeIf { it is PlayerCard.NewCappuccino } ?: return
        val nextCard = cards.getOrNull(cardIndex + 1) ?: return
        if (nextCard !is PlayerCard.Card) return
        nextCard.data.id?.let { playBeanId(it) }
    }

    /**
     * Ignored before the service connects. The optional position updates the selection before
     * pausing.
     */
    fun pause(position: Int? = null) {
        if (!isInit) return
        position?.let {
            Timber.i("Set position to $it")
            currentCardIndex.postValue(it)
        }

        beanTimelineServiceConnection.transportControls.pause()
    }

    /**
     * isLocked is cleared before UNLOCK is sent, so any later RELOAD bundle carries locked=false.
     */
    fun unlock(cardId: String) {
        isLocked = false
        beanTimelineServiceConnection.sendCommand(UNLOCK)
        setDataToUnlock(cardId)
    }

    /**
     * Updates the UI optimistically before calling the server. With liked=false and a count of 3
     * the state becomes liked=true with a count of 4, and both heart counts on the card rise by 1.
     * Unliking subtracts 1 instead.
     */
    fun like() {
        val currentCard = currentCard
        if (currentCard !is PlayerCard.Card) {
            Timber.w("No current card selected")
            return
        }
        val likeState = likeState.value ?: LikeState(false, 0)
        val isAdd = if (likeState.liked) -1 else 1
        this.likeState.postValue(
            LikeState(
                liked = !likeState.liked,
                likeCount = likeState.likeCount + isAdd
            )
        )

        // The current card is rebuilt with its heart counts shifted and replaces the old one at
        // the same index in a copied list.
        timelineLiveData.value?.toMutableList()?.let { list ->
            val index = currentCardIndex.value ?: return
            if (index >= 0) {
                val oldCard = list.getOrNull(index) as? PlayerCard.Card ?: return
                val newCard = PlayerCard.Card(
                    data = oldCard.data,
                    listenStatus = oldCard.listenStatus,
                    responseCount = oldCard.responseCount,
                    cardHeart = oldCard.cardHeart.copy(
                        totalHeartCount = oldCard.cardHeart.totalHeartCount + isAdd,
                        userHeartCount = oldCard.cardHeart.userHeartCount + isAdd
                    )
                )
                list.removeAt(index)
                list.add(index, newCard)
                timelineLiveData.postValue(list)
            }
        }

        // Uses the card and the like state captured before the toggle. addLike is 1 when it was
        // not liked and 0 to unlike, and a failure restores the captured state.
        viewModelScope.launch(Dispatchers.IO) {
            val beanId = currentCard.data.beanId ?: return@launch
            val addLike = if (likeState.liked) 0 else 1
            val result = repository.likeBean(beanId, addLike)
            when (result) {
                is Response.Failure -> {
                    Timber.e(result.error, "unable to like bean $beanId")
                    // Roll back the optimistic like state
                    this@PlayerViewModel.likeState.postValue(likeState)
                }
                is Response.Success -> Unit
            }
        }
    }

    /**
     * The card is removed locally before the server call. refresh launches its own coroutine, so
     * the result is returned without waiting for the reload.
     */
    suspend fun reportBean(beanId: String, reason: String) = withContext(Dispatchers.IO) {
        removeCard(beanId)
        val result = repository.reportBean(beanId, reason)
        refresh()
        return@withContext result
    }

    /**
     * Same order as reportBean: local removal, server call, then a background refresh.
     */
    suspend fun deleteBean(beanId: String) = withContext(Dispatchers.IO) {
        removeCard(beanId)
        val result = repository.deleteBean(beanId)
        refresh()
        return@withContext result
    }

    fun seek(position: Long) {
        beanTimelineServiceConnection.transportControls.seekTo(position)
    }

    /**
     * Removes only the first Card with a matching beanId. The list is left untouched when none
     * matches.
     */
    private fun removeCard(beanId: String) {
        val list = timelineLiveData.value?.toMutableList() ?: return
        val index = list.indexOfFirst { it is PlayerCard.Card && it.data.beanId == beanId }
        if (index >= 0) {
            list.removeAt(index)
            timelineLiveData.postValue(list)
        }
    }

    /**
     * Does nothing for a null index or a card that is not a Card. Liked means userHeartCount > 0.
     */
    private fun setResponseAndLike(index: Int?, cards: List<PlayerCard>?) {
        index?.let {
            val card = cards?.getOrNull(it) as? PlayerCard.Card ?: return@let
            likeState.postValue(LikeState(card.cardHeart.userHeartCount > 0, card.cardHeart.totalHeartCount))
        }
    }

    /**
     * Stores the new state first so that the polling loop sees it. It falls back to
     * NOTHING_PLAYING when the service has no metadata yet.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        playbackState = it
        val metadata = beanTimelineServiceConnection.nowPlaying.value ?: NOTHING_PLAYING
        updateState(playbackState, metadata)
    }

    /**
     * Pairs the new metadata with the last playback state stored by playbackStateObserver.
     */
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> { updateState(playbackState, it) }

    /**
     * The card index and like state are resynced only when the media id changes, so repeated
     * updates for the same bean do not move the selection. For example, metadata with id x and
     * cards [A, x] selects index 1.
     */
    private fun updateState(playbackState: PlaybackStateCompat, mediaMetadata: MediaMetadataCompat) {
        if (mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            if (currrentMediaId.value != mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                currentPageFromMediaId(
                    mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                )?.let {
                    Timber.i("Set position to $it")
                    currentCardIndex.postValue(it)
                    setResponseAndLike(it, cards.value)
                }

                currrentMediaId.postValue(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            }
        }

        mediaMetadataState.postValue(mediaMetadata)
        mediaPlaybackState.postValue(playbackState)
        mediaPlaying.postValue(playbackState.state == STATE_BUFFERING || playbackState.state == STATE_PLAYING)

        // States other than playing or paused, such as buffering or stopped, keep the previous
        // mode.
        val newUiState = when {
            playbackState.state == STATE_PLAYING -> PlayerModeUI.Playing
            playbackState.state == STATE_PAUSED -> PlayerModeUI.Paused
            else -> playerMode.value
        }
        if (newUiState != playerMode.value) playerMode.postValue(newUiState)

        // While the page is in front, each update from the service re-sends the chosen speed, so the
        // speed set here is reapplied after every playback or metadata change; the story player's stays.
        if (inFront) playbackSpeed.value?.let {
            // The speed comes from value, so a speed just posted by setPlaybackSpeed may not be
            // visible here yet. setPlaybackSpeed sends its own command.
            beanTimelineServiceConnection.sendCommand(
                SET_PLAYBACK_SPEED,
                Bundle().apply {
                    putFloat("PLAYBACK_SPEED", it)
                }
            )
        }

        // When the last unlocked card has finished, move to the next cappuccino card
        if (playbackState.state == PlaybackStateCompat.STATE_STOPPED) {
            // For example, with [Card a, Card b, locked Card c, NextCappuccino], the last card
            // without needToDisplayLock is b. When b stops, index 3 is selected and the mode
            // becomes Paused.
            val currentId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return
            val cards = cards.value ?: return

            val lastId = cards.filterIsInstance<PlayerCard.Card>().lastOrNull { !it.needToDisplayLock }?.data?.id ?: return
            if (currentId != lastId) return

            val nextCard = cards.lastOrNull { it is PlayerCard.NextCappuccino } ?: return
            val nextCardIndex = cards.indexOf(nextCard)
            if (nextCardIndex >= 0) {
                this.playerMode.postValue(PlayerModeUI.Paused)
                Timber.i("Set position to $nextCardIndex")
                currentCardIndex.postValue(nextCardIndex)
            }
        }
    }

    /**
     * Finds the first Card whose data id equals mediaId and returns its index. It returns null for
     * a null id, no cards, or no match.
     */
    private fun currentPageFromMediaId(mediaId: String?): Int? {
        if (mediaId == null) return null
        val card = cards.value?.firstOrNull {
            it is PlayerCard.Card && it.data.id == mediaId
        } ?: return null
        timelineLiveData.value?.let {
            val index = it.indexOf(card)
            if (index >= 0) return index
        }

        return null
    }

    // Moves the unlocked card ahead of the still locked ones and rebuilds the cappuccino cards around it
    private fun setDataToUnlock(cardId: String) {
        // For example, with [Card a, Card b (cardId), Card c with needToDisplayLock,
        // NextCappuccino n] and no NewCappuccino on n's day, removing b, c and n leaves [a]. The
        // rebuilt list is then [a, NewCappuccino(n data), b, unlocked NextCappuccino, c], with b
        // copied as locked=false.
        val list = timelineLiveData.value?.toMutableList() ?: return
        val cardToRemove = list.firstOrNull { it is PlayerCard.Card && it.id == cardId } as? PlayerCard.Card
        val unseenCards = list.filterIsInstance<PlayerCard.Card>().filter { it.needToDisplayLock && it.id != cardId }
        val nextCappuccinoCard = list.firstOrNull { it is PlayerCard.NextCappuccino } as? PlayerCard.NextCappuccino
        val newCappuccinoCard = list.firstOrNull {
            it is PlayerCard.NewCappuccino &&
                it.card.date?.isSameDay(nextCappuccinoCard?.nextCappuccinoData?.date) == true
        }

        cardToRemove?.let { list.remove(it) }
        list.removeAll(unseenCards)

        nextCappuccinoCard?.let { list.remove(it) }
        // A NewCappuccino is added only when none already exists for the same day as the next
        // cappuccino, as judged by isSameDay.
        if (newCappuccinoCard == null) {
            nextCappuccinoCard?.nextCappuccinoData?.let {
                list.add(PlayerCard.NewCappuccino(it))
            }
        }

        cardToRemove?.let { list.add(it) }
        // The rebuilt card is marked unlocked and takes fresh reaction counts from the repository.
        nextCappuccinoCard?.let {
            list.add(
                PlayerCard.NextCappuccino(
                    noBeanToday = false,
                    nextCappuccinoData = it.nextCappuccinoData,
                    unlocked = true,
                    nextCappuccino = it.nextCappuccino,
                    reactions = reactionRepository.getReactionsCount(),
                    unseenReactions = reactionRepository.getUnseenReactions()
                )
            )
        }
        list.addAll(unseenCards)
        // Only the unlocked card loses its lock. All other cards are passed through unchanged.
        val updatedList = list.map {
            if (it is PlayerCard.Card && it.id == cardId) {
                PlayerCard.Card(
                    data = it.data.copy(locked = false),
                    listenStatus = it.listenStatus,
                    responseCount = it.responseCount,
                    cardHeart = it.cardHeart
                )
            } else {
                it
            }
        }
        timelineLiveData.postValue(updatedList)
        // Only a preview card not yet played is started automatically. playBeanId still returns
        // early if the service is not initialized.
        val isPlaying = updatedList.firstOrNull {
            it is PlayerCard.Card && it.id == cardId && it.data.preview && !it.listenStatus.played
        }
        isPlaying?.id?.let {
            // The page follows the card to its new place; left at the old index, it pauses on the card now there.
            playBeanId(it, position = updatedList.indexOf(isPlaying))
            currrentMediaId.postValue(it)
        }
    }

    /**
     * Freemium from the init block until refresh posts the premium state.
     */
    internal val userLiveData = MutableLiveData<UserViewState>()

    /**
     * For example, a prompt count of 3 against a configured free count of 3 returns true.
     */
    fun isMaxPromptReach(): Boolean = premiumDataSource.getCurrentPromptCount() >= remoteConfigDataSource.freeCreateGroupsCount()
    fun incrementPromptCount() {
        premiumDataSource.incrementCurrentPromptCount()
    }

    /**
     * Ignored before the service connects. Once stored, the speed is also re-sent by updateState
     * while the page is in front.
     */
    fun setPlaybackSpeed(speed: Float) {
        if (!isInit) return
        playbackSpeed.postValue(speed)
        beanTimelineServiceConnection.sendCommand(
            SET_PLAYBACK_SPEED,
            Bundle().apply {
                putFloat("PLAYBACK_SPEED", speed)
            }
        )
    }

    val userState: LiveData<UserViewState> = userLiveData

    /**
     * The default user state is posted, so it reaches userLiveData.value only after the main
     * looper runs.
     */
    init {
        userLiveData.postValue(UserViewState.Freemium)
    }

    /**
     * isInit flips on the first connect even when nothing is parked, so a later getTimeline sends
     * its result directly. A false value does nothing and leaves isInit set.
     */
    private val connectedStateObserver = Observer<Boolean> { connected ->
        Timber.i("Connected state observer connected=$connected isInit=$isInit")
        if (connected && !isInit) {
            isInit = true
            val timeline = delayedTimeline ?: run {
                Timber.i("no timeline when observer is connected")
                return@Observer
            }
            timelineStore.setPlayerCards(delayedPlayerCards)
            when (sourceType) {
                SourceType.Playlist -> sendTimelineCommand(timeline)
                is SourceType.Group -> sendGroupCommand((sourceType as SourceType.Group).groupId, timeline)
            }
        }
    }
}
