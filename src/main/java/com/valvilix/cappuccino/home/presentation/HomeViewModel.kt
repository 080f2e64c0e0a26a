/*
 * Builds the home screen state and the premium flag, both exposed as LiveData. On construction it
 * posts Loading and Freemium, then runs refresh. refresh fetches the groups and the cappuccino
 * status in parallel and passes both results to combine, which posts either an error or content.
 * On the content path, reduceGroupState builds the sections and getGroupsStatus applies badges,
 * re-sorts, posts the result and records groupCount, which isMaxGroupReach reads.
 */
package com.valvilix.cappuccino.home.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.model.Badge
import com.valvilix.cappuccino.core.data.model.UserGroups
import com.valvilix.cappuccino.core.domain.ClearAndRefreshUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.home.domain.GetCappuccinosStatusUseCase
import com.valvilix.cappuccino.home.domain.GetGroupFailure
import com.valvilix.cappuccino.home.domain.GetGroupsUseCase
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.valvilix.cappuccino.user.domain.DeleteAccountUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel @Inject constructor(
    private val getGroupsUseCase: GetGroupsUseCase,
    private val getCappuccinosUseCase: GetCappuccinosStatusUseCase,
    private val clearAndRefreshUseCase: ClearAndRefreshUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    val userManager: UserManager,
    private val premiumDataSource: PremiumDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val paywallNetworkService: PaywallNetworkService
) : ViewModel() {

    /**
     * Written only at the end of getGroupsStatus, so it stays 0 until a fetch has produced
     * content, and keeps its old value after an error.
     */
    private var groupCount = 0
    private var homeLiveData: MutableLiveData<HomeViewState> = MutableLiveData()
    val state: LiveData<HomeViewState> = homeLiveData

    private var userLiveData: MutableLiveData<UserViewState> = MutableLiveData()
    val userState: LiveData<UserViewState> = userLiveData

    init {
        // Initial state = Loading
        homeLiveData.postValue(HomeViewState.Loading())
        userLiveData.postValue(UserViewState.Freemium)
        refresh()
    }

    fun refreshAndClear() {
        viewModelScope.launch {
            // The screen is refreshed only if clearing succeeds; on failure the error state is
            // posted instead.
            when (val result = clearAndRefreshUseCase.run()) {
                is Response.Success -> {
                    refresh()
                }
                is Response.Failure -> reduceError(result.error)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // The callback picks Premium or Freemium from isPremium and posts it to userLiveData,
            // independently of the group state.
            premiumDataSource.refresh {
                val userState: UserViewState =
                    if (premiumDataSource.isPremium()) UserViewState.Premium else UserViewState.Freemium
                userLiveData.postValue(userState)
            }
            // Both async blocks start before either is awaited, so the two fetches run
            // concurrently on IO, and combine runs only after both finish.
            val result = async(Dispatchers.IO) {
                getGroupsUseCase.get()
            }
            val resultGroupV2 = async(Dispatchers.IO) {
                getCappuccinosUseCase.get()
            }
            combine(result.await(), resultGroupV2.await())
            // The server subscription call happens after the state is posted and is skipped when
            // there is no user id. Its exceptions are logged so they do not escape the launched
            // coroutine.
            val userId = userManager.userId ?: return@launch
            try {
                paywallNetworkService.addSubscriptionOnServer(userId)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    suspend fun deleteAccount(): Response<Failure, Boolean> {
        return deleteAccountUseCase.get()
    }

    /**
     * The groups result takes precedence: the status result is examined only when groups
     * succeeded. For example, groups Success with status Failure posts the status error.
     */
    private fun combine(
        resultGroup1: Response<Failure, List<Group>>,
        resultGroup2: Response<Failure, UserGroups?>
    ) {
        if (resultGroup1 is Response.Success) {
            if (resultGroup2 is Response.Success) {
                getGroupsStatus(resultGroup2.data, reduceGroupState(resultGroup1.data))
            } else if (resultGroup2 is Response.Failure) {
                reduceError(resultGroup2.error)
            }
        } else if (resultGroup1 is Response.Failure) {
            reduceError(resultGroup1.error)
        }
    }

    /**
     * Returns the sections without posting them; getGroupsStatus rebuilds and posts the final
     * state.
     */
    private fun reduceGroupState(groups: List<Group>): HomeViewState.Content {
        val list = mutableListOf<HomeSection>()
        list.add(HomeSection.Greetings(userManager.fullName))
        val listMember = groups.mapNotNull { it.members }.flatten()
        // Prompts from all groups are merged and ordered by createdAt. A prompt whose groupId
        // matches no group is dropped, while its author may be null when no member has the
        // prompt's userId.
        val listPromptsModel = groups.asSequence().mapNotNull { it.prompts }.toList().flatten()
            .sortedBy { it.createdAt }.mapNotNull { p ->
                val u = listMember.find { it.id == p.userId }
                val g = groups.find { it.id == p.groupId }
                if (g != null) {
                    PromptModelView(p, u, g)
                } else null
            }.toList()
        if (listPromptsModel.isNotEmpty()) {
            list.add(HomeSection.PromptSection(listPromptsModel))
        }
        val listGroupModelView = groups.map {
            val cappuccino = it.cappuccinos.firstOrNull()
            val noBeanToday = cappuccino?.noBeanToday == true
            val cappuccinoId = if (noBeanToday) null else cappuccino?.id
            // True when the latest cappuccino's id is absent from unreadCappuccinos, and false
            // when it is present. It is null when the group has no cappuccino or noBeanToday is
            // set.
            val isCappuccinoUnread =
                userManager.unreadCappuccinos.none { it.id == cappuccinoId }.takeIf {
                    cappuccino != null && !noBeanToday
                }
            GroupModelView(
                it.id,
                it.name,
                cappuccinoId,
                isCappuccinoUnread,
                it.hasPrompts
            )
        }.sortedBy { it.name }
            .sortedBy { g ->
                if (g.cappuccinoId != null) 0 else if (g.hasPrompt) 1 else 2
            }
        // This count is later replaced by the badge-based count in getGroupsStatus.
        list.add(HomeSection.GroupSection(listGroupModelView, userManager.unreadCappuccinos.size))
        list.add(HomeSection.InviteCreateGroup)
        val content =
            HomeViewState.Content(list, userManager.getUserAvatar())
        return content
    }

    private fun reduceError(failure: Failure) {
        // A user without groups gets empty content rather than the error message.
        if (failure is GetGroupFailure.UnsetGroups) {
            homeLiveData.postValue(
                HomeViewState.Content(
                    listOf(),
                    avatarReference = userManager.getUserAvatar()
                )
            )
        } else homeLiveData.postValue(
            HomeViewState.Error(
                R.string.default_error_get_groups
            )
        )
    }

    // Applies the last bean badge of each group to the group list and re-sorts it. Without
    // userGroups no group has a known badge.
    private fun getGroupsStatus(userGroups: UserGroups?, state: HomeViewState.Content) {
        var unreadGroupsCount = 0
        val listPrompts = state.sections.filterIsInstance<HomeSection.PromptSection>()
        // first() throws if there is no GroupSection; output from reduceGroupState always contains
        // one.
        val listGroups = state.sections.filterIsInstance<HomeSection.GroupSection>().first()
        val listGroupsModelView = listGroups.listGroups.map {
            val cappuccinoGroup = userGroups?.lastBeanOf(it.id)
            // The existing model objects are mutated in place, and map returns the same instances.
            it.played = when (val badge = cappuccinoGroup?.badge) {
                null -> null
                Badge.UNREAD -> false.also { unreadGroupsCount++ }
                Badge.READ -> true
            }
            it
        }.sortedBy { it.name }
            .sortedBy { g ->
                when {
                    // Ranks: unread badge 0, read 1, then groups with no badge ranked 2 with a
                    // cappuccino id, 3 with prompts, otherwise 4. A stable sort keeps names
                    // alphabetical within each rank.
                    g.played == null -> {
                        if (g.cappuccinoId != null) 2 else if (g.hasPrompt) 3 else 4
                    }
                    g.played == false -> 0
                    else -> 1
                }
            }
        // The section list is rebuilt in the same order as reduceGroupState, reusing its prompt
        // section and counting only UNREAD badges.
        val list = mutableListOf<HomeSection>()
        list.add(HomeSection.Greetings(userManager.fullName))
        list.addAll(listPrompts)
        list.add(HomeSection.GroupSection(listGroupsModelView, unreadGroupsCount))
        list.add(HomeSection.InviteCreateGroup)
        val content = HomeViewState.Content(list, userManager.getUserAvatar())
        homeLiveData.postValue(content)
        groupCount = listGroupsModelView.size
    }

    fun isMaxGroupReach(): Boolean {
        // Compares against the remote limit; with a limit of 3 and 3 groups loaded, this returns
        // true.
        return groupCount >= remoteConfigDataSource.freeCreateGroupsCount()
    }
}
