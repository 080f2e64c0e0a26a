/*
 * Builds PlayerViewModel instances for a ViewModelProvider from dependencies that are injected
 * into the factory itself. The injector constructs the factory with nine dependencies. create then
 * passes them straight to a new PlayerViewModel, so the factory keeps no state beyond those
 * references.
 */
package com.valvilix.cappuccino.timeline.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.timeline.domain.GetBeanTimelineUseCase
import com.valvilix.cappuccino.timeline.domain.GetGroupTimelineUseCase
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource

import javax.inject.Inject
import javax.inject.Named

open class PlayerViewModelFactory
    /**
     * The token manager is the one bound under the "firebaseTokenManager" name; the other
     * parameters are resolved by type alone.
     */
    @Inject
    constructor(
        private val timelineUseCase: GetBeanTimelineUseCase,
        private val getGroupTimelineUseCase: GetGroupTimelineUseCase,
        @Named("firebaseTokenManager") private val userTokenManager: TokenManager,
        private val beanTimelineServiceConnection: BeanTimelineServiceConnection,
        private val repository: CappuccinoRepository,
        private val timelineStore: BeanTimelineStore,
        private val reactionRepository: ReactionRepository,
        private val premiumDataSource: PremiumDataSource,
        private val remoteConfigDataSource: RemoteConfigDataSource,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when the requested class is PlayerViewModel or one of its
            // supertypes; any other class reaches the exception below.
            if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) {
                // Arguments are passed by position, and here the repository comes before the
                // service connection, unlike in the factory's own parameter list. Their order must
                // therefore follow PlayerViewModel's constructor.
                return PlayerViewModel(
                    timelineUseCase,
                    getGroupTimelineUseCase,
                    userTokenManager,
                    repository,
                    beanTimelineServiceConnection,
                    timelineStore,
                    reactionRepository,
                    premiumDataSource,
                    remoteConfigDataSource,
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
