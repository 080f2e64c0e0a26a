/*
 * Shows a group's history as a horizontally snapping strip of weeks above a child
 * GroupTimelineFragment that lists the chosen day's content. The child fragment reports content,
 * loading or error through a listener; on content this fragment may ask GroupHistoryViewModel to
 * build weeks from the cards, and the view model's state flow then fills the week adapter. Tapping
 * a day, or letting the strip settle on a week, rewrites the selection flags in the adapter data
 * and asks the child timeline for that date. onViewCreated must set groupId, bind views and add
 * the child fragment before the first setScreenForDate, since those fields are lateinit. A
 * ViewFlipper switches among content, loading and empty children.
 */
package com.valvilix.cappuccino.grouphistory.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.grouphistory.GroupHistoryViewModel
import com.valvilix.cappuccino.grouphistory.GroupHistoryViewModelFactory
import com.valvilix.cappuccino.grouphistory.ui.adapter.GroupHistoryWeekDayAdapter
import com.valvilix.cappuccino.grouphistory.ui.model.GroupHistoryViewState
import com.valvilix.cappuccino.grouphistory.ui.model.WeekDay
import com.valvilix.cappuccino.grouphistory.ui.model.WeeksDay
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment
import com.valvilix.cappuccino.grouptimeline.ui.model.GroupTimelineViewState
import com.valvilix.cappuccino.core.utils.isSameDay
import com.google.android.material.appbar.MaterialToolbar

import dagger.android.support.AndroidSupportInjection

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

class GroupHistoryFragment : Fragment() {
    @Inject
    lateinit var groupHistoryViewModelFactory: GroupHistoryViewModelFactory

    private lateinit var groupHistoryViewModel: GroupHistoryViewModel

    private lateinit var toolbar: MaterialToolbar
    private lateinit var weekDays: RecyclerView
    private lateinit var historyDate: TextView
    private lateinit var flipper: ViewFlipper
    private lateinit var beanListContainer: FrameLayout

    /**
     * Nullable, so every use goes through safe calls; it is only assigned in initView.
     */
    private var weekDaysAdapter: GroupHistoryWeekDayAdapter? = null
    /**
     * Remembered so that when a new list of weeks arrives, the matching day can be found and
     * selected again.
     */
    private var lastSelectedDate: ZonedDateTime? = null
    private lateinit var groupTimelineFragment: GroupTimelineFragment
    /**
     * Read by initView to create the child fragment, so it must be assigned before initView runs.
     */
    lateinit var groupId: String

    companion object {
        /**
         * These indices must match the order of the flipper's children in the layout.
         */
        private const val CONTENT_FLIPPER_POSITION = 0
        private const val EMPTY_FLIPPER_POSITION = 2
        private const val LOADING_FLIPPER_POSITION = 1

        private const val ARGS_GROUP_ID = "group_id"

        fun newInstance(groupId: String) = GroupHistoryFragment().apply {
            arguments = bundleOf(ARGS_GROUP_ID to groupId)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before onViewCreated reads
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupHistoryViewModel = ViewModelProvider(this, groupHistoryViewModelFactory)
            .get(GroupHistoryViewModel::class.java)

        // If arguments exist but lack the key, the empty-string default is used; only a null
        // bundle throws.
        groupId = arguments?.getString(ARGS_GROUP_ID, "") ?: error("Group id must be defined")

        // Order matters: initView uses the bound views and groupId, and observe may call handlers
        // that touch the flipper and adapter.
        bindView(view)
        initView()
        observe()

        requireActivity().window.statusBarColor = resources.getColor(R.color.dusk_two, null)

        // The screen opens on the current day, marked as not coming from a scroll.
        val now = ZonedDateTime.now()
        setScreenForDate(now, false)
    }

    private fun bindView(view: View) {
        toolbar = view.findViewById(R.id.history_toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        weekDays = view.findViewById(R.id.history_week_days)
        historyDate = view.findViewById(R.id.history_date)
        flipper = view.findViewById(R.id.group_history_flipper)
        beanListContainer = view.findViewById(R.id.history_bean_list_container)
    }


    private fun initView() {
        // The snap helper makes the strip settle on one week item at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(weekDays)

        weekDaysAdapter = GroupHistoryWeekDayAdapter {
            selectDay(it)
        }
        weekDays.apply {
            adapter = weekDaysAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, the first day of the first fully visible week is
                    // selected; if no item is fully visible the position is -1, and getOrNull
                    // yields null, so nothing is selected.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = weekDays.layoutManager as? LinearLayoutManager
                        layoutManager?.findFirstCompletelyVisibleItemPosition()?.let {
                            weekDaysAdapter?.getDataSet()?.getOrNull(it)?.weekDays?.firstOrNull()
                                ?.let { weekDay -> selectDay(weekDay, true) }
                        }
                    }
                }
            })
        }

        groupTimelineFragment = GroupTimelineFragment.newInstance(groupId)
        groupTimelineFragment.setListener(object : GroupTimelineFragment.GroupTimelineFragmentListener {
            override fun dispatchContent(state: GroupTimelineViewState.Content) {
                // Weeks are built only when the strip is still empty or a refresh is forced, so
                // loading another day does not rebuild the strip.
                if (weekDaysAdapter
                        ?.getDataSet()
                        ?.isEmpty() == true || state.forceRefresh
                ) {
                    groupHistoryViewModel.getWeekDays(state.cards, state.forceRefresh)
                }

                // The empty view depends on playerCards alone, even when weeks are already shown.
                if (state.playerCards.isEmpty()) {
                    displayEmptyState()
                } else {
                    displayContentState()
                }
            }

            override fun dispatchError(message: String?) {
                handleErrorState(message)
            }

            override fun dispatchLoading() {
                handleLoadingState()
            }
        })
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.history_bean_list_container, groupTimelineFragment)
        // commitNow adds the child synchronously, so it is attached before onViewCreated calls
        // setScreenForDate on it.
        transaction.commitNow()
    }

    /**
     * Finds the day in each week by equality and rebuilds every week with all flags cleared except
     * the match, e.g. with two weeks and the day at index 2 of the second, indexes is [-1, 2], so
     * only that day ends up selected.
     */
    private fun selectDay(weekDay: WeekDay, fromScroll: Boolean = false) {
        weekDaysAdapter?.let { adapter ->
            val weekDays = mutableListOf<WeeksDay>()
                .apply {
                    addAll(adapter.getDataSet())
                }
            val indexes =
                adapter.getDataSet().map { weeksDay ->
                    weeksDay.weekDays.indexOf(weekDay)
                }
            // Deselect every day, then mark the chosen day in the week that contains it
            indexes.forEachIndexed { i, index ->
                val weeksDay = weekDays[i]
                // A new WeeksDay replaces each entry instead of mutating it, so the adapter gets
                // new objects.
                weekDays[i] =
                    WeeksDay(
                        weeksDay.weekDays.map {
                            it.copy(isSelected = false)
                        }.toMutableList().apply {
                            if (index != -1) {
                                this[index] = weekDay.copy(isSelected = true)
                            }
                        }
                    )
            }

            adapter.setData(weekDays)
            // After the strip updates, the header and the child timeline move to the selected
            // date.
            setScreenForDate(weekDay.date, fromScroll)
        }
    }

    private fun setScreenForDate(weekDay: ZonedDateTime, fromScroll: Boolean) {
        lastSelectedDate = weekDay
        setFragmentDate(weekDay)
        // The zoned time is converted to a Date from its instant; fromScroll is passed through to
        // the timeline.
        groupTimelineFragment.retrieveTimeline(Date.from(weekDay.toInstant()), false, fromScroll)
    }

    private fun setFragmentDate(weekDay: ZonedDateTime) {
        // Full weekday name, two-digit day, full month name and four-digit year, using the default
        // locale.
        val formatter = DateTimeFormatter.ofPattern("EEEE dd MMMM yyyy")
        historyDate.text = formatter.format(weekDay)
    }

    private fun observe() {
        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            groupHistoryViewModel.state.collect { state ->
                when (state) {
                    is GroupHistoryViewState.Loading -> handleLoadingState()
                    is GroupHistoryViewState.Error -> handleErrorState(state.message)
                    is GroupHistoryViewState.ListOfWeeks -> handleListOfWeeksState(state.weeks, state.forceRefresh)
                    is GroupHistoryViewState.Empty -> displayEmptyState()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun displayEmptyState() {
        if (flipper.displayedChild != EMPTY_FLIPPER_POSITION) {
            flipper.displayedChild = EMPTY_FLIPPER_POSITION
        }
    }

    private fun displayContentState() {
        if (flipper.displayedChild != CONTENT_FLIPPER_POSITION) {
            flipper.displayedChild = CONTENT_FLIPPER_POSITION
        }
    }

    @VisibleForTesting
    @Suppress("UNUSED_PARAMETER")
    internal fun handleErrorState(message: String?) {
    }

    @VisibleForTesting
    internal fun handleListOfWeeksState(
        weeks: List<WeeksDay>,
        forceRefresh: Boolean
    ) {
        // Without a forced refresh the strip jumps to the last week in the list; with one, the
        // scroll position is kept.
        weekDaysAdapter?.setData(weeks)
        if (!forceRefresh) {
            weekDays.scrollToPosition(weeks.size - 1)
        }
        // The previously selected day is looked up by calendar day; each match scrolls to its week
        // and is selected again, which also reloads that date in the child timeline.
        lastSelectedDate?.let { lastDate ->
            weeks.forEachIndexed { index, weeksDay ->
                weeksDay.weekDays.forEach {
                    if (Date.from(it.date.toInstant()).isSameDay(Date.from(lastDate.toInstant()))) {
                        weekDays.scrollToPosition(index)
                        selectDay(it)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleLoadingState() {
        // Checking the current child first means the flipper is only set when another child is
        // showing.
        if (flipper.displayedChild != LOADING_FLIPPER_POSITION) {
            flipper.displayedChild = LOADING_FLIPPER_POSITION
        }
    }
}
