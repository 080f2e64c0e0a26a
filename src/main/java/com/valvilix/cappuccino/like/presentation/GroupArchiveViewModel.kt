/*
 * Loads a group's liked items once, at construction, and publishes Loading, then Data or Error,
 * through state. getCappuccinoUri marks an item as current and returns its Uri, taking it from the
 * row if present or asking the URL use case. setPlayState then republishes the list with that
 * item's playback state and every other row reset to 0.
 */
package com.valvilix.cappuccino.like.presentation

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.like.domain.GetCappuccinoUrlUseCase
import com.valvilix.cappuccino.like.domain.GetGroupLikedUseCase

import kotlinx.coroutines.launch

class GroupArchiveViewModel(
    private val groupLikedUseCase: GetGroupLikedUseCase,
    private val getCappuccinoUrl: GetCappuccinoUrlUseCase,
    val groupId: String
) : ViewModel() {

    private var stateLiveData = MutableLiveData<GroupArchiveViewState>()
    val state: LiveData<GroupArchiveViewState> = stateLiveData

    /**
     * Holds the last value passed to setPlayState, so a repeated state posts nothing.
     */
    private var lastState: Int? = null
    var currentPlayingId: String? = null

    init {
        stateLiveData.postValue(GroupArchiveViewState.Loading)
        getList()
        Amplitude.getInstance().logEvent("show_history")
    }

    fun setPlayState(state: Int) {
        // If no Data state is present yet, nothing is posted, but lastState is still recorded, so
        // the same value sent later is skipped.
        if (lastState == null || lastState != state) {
            // Only the currently playing item keeps the new state, all others are reset to 0
            (stateLiveData.value as? GroupArchiveViewState.Data)
                ?.list
                ?.map {
                    if (it.id == currentPlayingId) {
                        it.copy(playbackState = state)
                    } else {
                        it.copy(playbackState = 0)
                    }
                }?.let { list ->
                    stateLiveData.postValue(GroupArchiveViewState.Data(list))
                }
            lastState = state
        }
    }

    /**
     * Clearing currentPlayingId first makes setPlayState(0) reset every row, since no id matches
     * null, unless lastState is already 0.
     */
    fun stop() {
        currentPlayingId = null
        setPlayState(0)
    }

    /**
     * currentPlayingId is set before resolving, so it stays set even when null is returned on
     * failure.
     */
    suspend fun getCappuccinoUri(item: ArchiveCappuccinoModelView): Uri? {
        currentPlayingId = item.id
        item.url.second?.let { return it }
        val uri = getCappuccinoUrl.get(item.url.first)
        if (uri is Response.Success) {
            return uri.data
        }
        return null
    }

    private fun getList() {
        viewModelScope.launch {
            when (val response = groupLikedUseCase.get(groupId)) {
                is Response.Success -> reduceList(response.data)
                is Response.Failure -> stateLiveData.postValue(GroupArchiveViewState.Error(response.error))
            }
        }
    }

    /**
     * Every row starts with no Uri and playback state 0, and null creators become an empty names
     * list.
     */
    private fun reduceList(listResult: List<Cappuccino>) {
        val list = listResult.map {
            ArchiveCappuccinoModelView(
                id = it.id,
                url = Pair(it.fileName, null),
                date = it.date,
                names = it.creators?.map { user -> user.name } ?: emptyList()
            )
        }
        stateLiveData.postValue(GroupArchiveViewState.Data(list))
    }
}
