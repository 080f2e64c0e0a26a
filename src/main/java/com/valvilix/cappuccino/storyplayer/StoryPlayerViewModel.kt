/*
 * Loads one day of a group's bean timeline, shows only the requested beans, and hands the full
 * timeline to a playback service through a service connection. The timeline can only go to the
 * service once it is connected: until then it waits in delayedTimeline, and the connected-state
 * observer sends it once; after isInit is set it is sent at once. Observers on the connection's
 * playback state and now-playing metadata feed LiveData for the UI (card index, media id,
 * metadata, speed). A main-looper handler loop estimates the playback position into mediaPosition.
 * initTimeline must be called to register these observers and start the loop; onCleared stops
 * playback, clears the service and removes the observers.
 */
package com.valvilix.cappuccino.storyplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.storyplayer.ui.model.StoryPlayerViewState
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import com.valvilix.cappuccino.timeline.domain.toCardData
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.Card
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.player.common.EMPTY_PLAYBACK_STATE
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import com.valvilix.cappuccino.timeline.presentation.POSITION_UPDATE_INTERVAL_MILLIS
import com.valvilix.cappuccino.utils.updateState
import com.instabug.library.Instabug
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class StoryPlayerViewModel(
    private val beanTimelineRepository: BeanTimelineRepository,
    private val beanTimelineServiceConnection: BeanTimelineServiceConnection,
    private val timelineStore: BeanTimelineStore,
    private val userManager: UserManager
) : ViewModel() {

    private val _state = MutableStateFlow<StoryPlayerViewState>(
        StoryPlayerViewState.Loading
    )

    /** The UI state of the story player. */
    val state: Flow<StoryPlayerViewState> = _state
    /**
     * Holds every card of the fetched day, not only the shown ones. Once it is non-empty, later
     * getBeanCardList calls reuse it whatever groupId and startDateTime they get.
     */
    var responseCards: List<Card> = emptyList()
        private set

    /**
     * Holds only the PlayerCard.Card entries shown to the user; every index in currentCardIndex
     * points into this list.
     */
    private var timelineLiveData = MutableLiveData<List<PlayerCard>>()

    /** Timeline kept until the service is connected. */
    private var delayedTimeline: BeanTimeline? = null

    /** True if the player has been initialized. */
    private var isInit = false

    //mutable Live-data
    val mediaPosition = MutableLiveData<Long>().apply { postValue(0L) }
    val currentCardIndex = MutableLiveData<Int>().apply { postValue(null) }
    val currentMediaId = MutableLiveData<String>().apply { postValue(null) }
    val mediaPlaybackState = MutableLiveData<PlaybackStateCompat>()
        .apply { postValue(EMPTY_PLAYBACK_STATE) }
    val mediaMetadataState = MutableLiveData<MediaMetadataCompat>().apply { postValue(null) }
    val playbackSpeed = MutableLiveData<Float>().apply { postValue(1.0f) }

    /**
     * Set to false only in playerClear, which ends the position loop after its pending run.
     */
    private var updatePosition = true

    /**
     * Last state seen by playbackStateObserver; checkPlaybackPosition reads it to estimate the
     * position.
     */
    private var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE
    private val handler = Handler(Looper.getMainLooper())

    val cards: LiveData<List<PlayerCard>> = timelineLiveData

    // The playback state observer.
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        playbackState = it
        mediaPlaybackState.postValue(playbackState)
    }

    // The media metadata observer.
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
       updateState(it)
    }

    // The connected state observer.
    private val connectedStateObserver = Observer<Boolean> { connected ->
        Timber.i("Connected state observer connected=$connected isInit=$isInit")
        // Runs only on the first connected=true. isInit is set even when no timeline is waiting,
        // so a timeline built later is sent directly by setupPlayer.
        if (connected && !isInit) {
            isInit = true
            val timeline = delayedTimeline
            if (timeline == null) {
                Timber.i("no timeline when observer is connected")
                return@Observer
            }
            sendTimelineCommand(timeline)
        }
    }


    fun getBeanCardList(
        groupId: String,
        beanIdList: List<String>,
        focusedId: String,
        startDateTime: Long
    ) {
        // Runs on the IO dispatcher, so LiveData updates below use postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { StoryPlayerViewState.Loading }
            if (responseCards.isNotEmpty()) {
                Timber.e("response card is not empty")
                filteredTimeline(beanIdList, focusedId)
            } else {
                Timber.e("response card is empty ")
                // Fetches one calendar day: the query is from the start day to the following day,
                // both as "yyyy-MM-dd" in the device's default time zone, with ASCII digits.
                val startDate = Date(startDateTime)
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val startDateQuery = sdf.format(startDate)

                val calendar = Calendar.getInstance()
                calendar.time = startDate
                // Calendar.add moves across month and year ends, so the last day of a month gives
                // the first day of the next as the end query.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val nextDate = calendar.time
                val endDateQuery = sdf.format(nextDate)

                val response = beanTimelineRepository
                    .getGroupBeanTimeline(
                        groupId,
                        startDateQuery,
                        endDateQuery
                    )

                // A response that is neither Success nor Failure leaves the state at Loading.
                if (response is Response.Success) {
                    responseCards = response.data.cards
                    filteredTimeline(beanIdList, focusedId)
                } else if (response is Response.Failure) {
                    Timber.e(response.error, "unable to fetch timeline")
                    _state.updateState { StoryPlayerViewState.Error(response.error.message) }
                }
            }

        }
    }

    private suspend fun filteredTimeline(beanIdList: List<String>, focusedId: String) {

        if (responseCards.isEmpty())
            _state.updateState { StoryPlayerViewState.Content(emptyList()) }
        // Keeps the order of responseCards, not of beanIdList; ids not found in the response are
        // dropped.
        val cardData = responseCards
            .filter { beanIdList.contains(it.id) }
            .toCardData()
        val filteredCards = cardData.filterIsInstance<PlayerCard.Card>()
        setupPlayer(filteredCards, focusedId)
        _state.updateState { StoryPlayerViewState.Content(filteredCards) }
    }

    private fun setupPlayer(filteredCards: List<PlayerCard.Card>, focusedId: String) {
        // The service gets the whole day minus the ":end" marker, while the UI gets only
        // filteredCards. Playback can therefore move to beans outside the shown list, and in that
        // case the observers leave currentCardIndex unchanged.
        val cards = responseCards
            .filter { it.id != ":end" }
        val beanTimeline = BeanTimeline(cards, null, null, null, null, null)

        // Before the service connects, the timeline is stored for connectedStateObserver to send.
        // Afterwards it is sent at once. The check runs on the main dispatcher, like the observer.
        viewModelScope.launch(Dispatchers.Main) {
            if (!isInit) {
                delayedTimeline = beanTimeline
            } else {
                sendTimelineCommand(beanTimeline)
            }
        }
        timelineLiveData.postValue(filteredCards)
        // A focusedId not among the shown cards falls back to index 0, even when the list is
        // empty.
        val selectedIndex = filteredCards.indexOfFirst { it.id == focusedId }
        if (selectedIndex != -1) {
            currentCardIndex.postValue(selectedIndex)
        } else {

            currentCardIndex.postValue(0)
        }

    }

    // Polls the playback position every 100 ms while position updates are enabled.
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // Inside with(playbackState), playbackSpeed is the state's own speed, not the LiveData
        // field. Example: position 10000 ms, 500 ms since the last update, speed 1.5 gives 10000 +
        // 750 = 10750. When not playing, the stored position is used as it is.
        val currPosition = with(playbackState) {
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
                (position + timeDelta * playbackSpeed).toLong()
            } else {
                position
            }
        }
        val mediaPositionValue = mediaPosition.value
        // Posts only on a change, so observers are not woken each tick while paused.
        if (mediaPositionValue == null || mediaPositionValue != currPosition)
            mediaPosition.postValue(currPosition)
        if (updatePosition)
            // Each run schedules the next, so the loop lasts until updatePosition is false.
            checkPlaybackPosition()
    }, POSITION_UPDATE_INTERVAL_MILLIS)

    /**
     * Start observing the playback service.
     */
    fun initTimeline() {

        // connect to the play service
        startConnection()
    }

    override fun onCleared() {
        super.onCleared()
        playerClear()
    }

    private fun playerClear() {
        // Playback is stopped and the service cleared before the observers are removed. The store
        // is then emptied and the loop stopped last.
        beanTimelineServiceConnection.transportControls.stop()
        beanTimelineServiceConnection.sendCommand(BeanTimelineCommand.CLEAR)
        beanTimelineServiceConnection.playbackState.removeObserver(playbackStateObserver)
        beanTimelineServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        beanTimelineServiceConnection.isConnected.removeObserver(connectedStateObserver)
        timelineStore.currentTimeline = null
        updatePosition = false
    }

    /**
     * Play a bean from the list.
     *
     * @param mediaId The media id of a bean.
     */
    private fun playBeanId(mediaId: String) {
        if (!isInit) {
            Timber.w("Try to play a bean before the service is initialized")
            return
        }

        val nowPlaying = beanTimelineServiceConnection.nowPlaying.value
        val transportControls = beanTimelineServiceConnection.transportControls

        // Index is into the shown cards, as in setupPlayer.
        val selectedIndex = timelineLiveData.value.orEmpty().indexOfFirst { (it as? PlayerCard.Card)?.id == mediaId }
        if (selectedIndex != -1) {
            currentCardIndex.postValue(selectedIndex)
        }
        Analytics.log("play_card")
        Instabug.logUserEvent("play_card")
        // Only buffering, playing and paused count as prepared; a null state counts as not
        // prepared.
        val isPrepared = beanTimelineServiceConnection.playbackState.value?.let {
            (it.state == PlaybackStateCompat.STATE_BUFFERING) ||
                    (it.state == PlaybackStateCompat.STATE_PLAYING) ||
                    (it.state == PlaybackStateCompat.STATE_PAUSED)
        } ?: false
        // A tap on the bean already loaded toggles it: buffering or playing pauses. Otherwise it
        // plays if the actions allow play, or allow play/pause while paused.
        if (isPrepared && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            beanTimelineServiceConnection.playbackState.value?.let { playbackState ->
                when {
                    playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                            playbackState.state == PlaybackStateCompat.STATE_PLAYING -> transportControls.pause()
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                            ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                                    playbackState.state == PlaybackStateCompat.STATE_PAUSED) -> transportControls.play()
                    else -> Timber.w(
                        "Playable item clicked but neither play nor pause are enabled!" +
                                " (mediaId=$mediaId)"
                    )
                }
            }
        } else {
            // For a different bean, a paused player only prepares the new item without starting
            // it; any other state starts it. If there is no playback state yet, nothing is sent.
            beanTimelineServiceConnection.playbackState.value?.let { playbackState ->
                if (playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
                    transportControls.prepareFromMediaId(mediaId, null)
                } else {
                    transportControls.playFromMediaId(mediaId, null)
                }
            }

        }
    }

    fun play(cardIndex: Int) {
        if (!isInit)
            return
        // An index out of range or a non-Card entry makes the call do nothing.
        val selectedCard = timelineLiveData.value?.getOrNull(cardIndex) as? PlayerCard.Card
        selectedCard?.let { card ->
            playBeanId(card.id)
        }
    }

    fun pause() {
        if (!isInit)
            return
        beanTimelineServiceConnection.transportControls.pause()
    }

    /**
     * Start playing at the position [position].
     */
    fun seek(position: Long) {
        if (!isInit)
            return
        beanTimelineServiceConnection.transportControls.seekTo(position)
    }

    /**
     * Send a beans list (timeline) to the player,
     * update the store and then ask the service to reload.
     */
    private fun sendTimelineCommand(beanTimeline: BeanTimeline) {
        // Pass the timeline to the BeanTimelineService
        val extras = Bundle().apply {
            // These flags travel with RELOAD; the store is assigned first, before the command goes
            // out.
            putBoolean("timeline", true)
            putBoolean("locked", false)
        }
        // Update the current timeline in the store
        timelineStore.currentTimeline = beanTimeline
        beanTimelineServiceConnection.sendCommand(BeanTimelineCommand.RELOAD, extras)
    }

    private fun startConnection() {
        beanTimelineServiceConnection.isConnected.observeForever(connectedStateObserver)
        beanTimelineServiceConnection.playbackState.observeForever(playbackStateObserver)
        beanTimelineServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        checkPlaybackPosition()
    }

    private fun updateState(mediaMetadata: MediaMetadataCompat) {
        // Acts only when the metadata has a media id that differs from the last one posted.
        // Because of postValue, currentMediaId.value can lag behind a very recent change.
        if (mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null && currentMediaId.value != mediaMetadata.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID
            )
        ) {
            val selectedIndex =
                timelineLiveData.value.orEmpty().indexOfFirst { (it as? PlayerCard.Card)?.id == mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }
            if (selectedIndex != -1) {

                currentCardIndex.postValue(selectedIndex)
            }
            currentMediaId.postValue(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        }
        // Sends the chosen speed again on each metadata update, so a new item keeps it. If no
        // value has been delivered yet, nothing is sent.
        playbackSpeed.value?.let {
            val extras = Bundle().apply {
                putFloat("PLAYBACK_SPEED", it)
            }
            beanTimelineServiceConnection.sendCommand(
                BeanTimelineCommand.SET_PLAYBACK_SPEED,
                extras
            )
        }
        mediaMetadataState.postValue(mediaMetadata)
    }

    fun getCurrentGroup(groupId: String): Group? {
        // Returns null when the user has no groups loaded or no group matches.
        return userManager.groups?.find {
            it.id == groupId
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        if (!isInit) {
            Timber.w("Try to change playback speed before the service is initialized")
            return
        }
        // Storing the speed here is what lets updateState send it again when the next item starts.
        playbackSpeed.postValue(speed)
        val extras = Bundle().apply {
            putFloat("PLAYBACK_SPEED", speed)
        }
        beanTimelineServiceConnection.sendCommand(
            BeanTimelineCommand.SET_PLAYBACK_SPEED,
            extras
        )

    }
}
