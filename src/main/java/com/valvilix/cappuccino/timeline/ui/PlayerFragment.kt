/*
 * Shows player cards in a RecyclerView that snaps one card at a time, plays or pauses media as
 * cards scroll into view, and asks for confirmation before unlocking locked cards. onViewCreated
 * builds the view model, binds views, builds the adapter, picks group or timeline loading, then
 * wires LiveData observers into the adapter and list scroll. The view model has to exist before
 * initViews, because building the adapter reads viewModel.userTokenManager. Every observer and the
 * scroll listener reach the adapter through the nullable adapter field.
 */
package com.valvilix.cappuccino.timeline.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.BeanCardData
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModel
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PlayerFragment : DaggerFragment() {

    companion object {

        private const val GROUP_ID = "group_id"
        private const val TIMELINE = "timeline"

        /**
         * The group id is stored even when null, and a null id later sends onViewCreated down the
         * initTimeline path.
         */
        fun newInstance(groupId: String? = null) = PlayerFragment().apply {
            arguments = Bundle().also {
                it.putString(GROUP_ID, groupId)
            }
        }

        /**
         * No GROUP_ID is stored, so onViewCreated reads a null group id and calls initTimeline.
         */
        fun newInstanceTimeline() = PlayerFragment().apply {
            arguments = Bundle().also {
                it.putBoolean(TIMELINE, true)
            }
        }
    }

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    interface Listener {

        fun respondBean(beanCardData: BeanCardData)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this, …), so it lives as long as the
     * fragment does.
     */
    lateinit var viewModel: PlayerViewModel

    private lateinit var beanList: RecyclerView

    private lateinit var recordButton: ShapeableImageView

    private lateinit var toolbar: MaterialToolbar

    private var listener: Listener? = null

    @Inject
    lateinit var viewModelFactory: PlayerViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // This has to run before initViews, because the adapter and its click lambdas use
        // viewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)

        val groupId = arguments?.getString(GROUP_ID)

        bindViews(view)
        initViews()

        // With a null group id this calls initTimeline.
        groupId?.let { viewModel.init(it) } ?: viewModel.initTimeline()

        // Runs after the init call above, so loading uses whichever source was chosen.
        viewModel.getTimeline()
        // Each new list replaces the adapter's cards, then the list scrolls back to the card of
        // the current media.
        viewModel.cards.observe(viewLifecycleOwner, Observer { newCards ->
            adapter?.updateCards(newCards)
            scrollToCurrent()
        })

        // A null index leaves the list where it is.
        viewModel.currentCardIndex.observe(viewLifecycleOwner, Observer { position ->
            position?.let {
                beanList.smoothScrollToPosition(it)
            }

        })
        viewModel.mediaPosition.observe(viewLifecycleOwner, Observer {
            // Nothing to move while no media is current.
            val currentId = viewModel.currrentMediaId.value ?: return@Observer
            // Gives the row of the current media its new playback position, together with the
            // media id.
            val index = adapter?.cards?.indexOfFirst { it.id == currentId } ?: return@Observer
            adapter?.let { adapter -> adapter.setCurrentPosition(index, currentId, it) }
        })
        // Playback state changes are sent to the row whose id matches currrentMediaId.
        viewModel.mediaPlaybackState.observe(viewLifecycleOwner, Observer {
            val currentId = viewModel.currrentMediaId.value
            val index = adapter?.cards?.indexOfFirst { it.id == currentId } ?: return@Observer
            adapter?.setPlaybackState(it, index)
        })
        beanList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Play the card scrolled into view, pause on any other kind of card
                val firstVisibleIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns a negative value when no item is laid out.
                if (firstVisibleIndex < 0) return
                adapter?.cards?.let {
                    // Runs on every scroll callback, so the card type at the first visible row
                    // decides between playing and pausing.
                    when(val card = it[firstVisibleIndex]) {
                        is PlayerCard.Card -> viewModel.playBeanId(card.id, true)
                        else -> {
                            viewModel.pause()
                        }
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context here is the host activity, and a host that does not implement Listener fails
        // at attach time.
        listener = context as? Listener ?: throw IllegalStateException("Parent activity should implement Listener")
    }

    /**
     * Stays null until initViews, which is why all uses go through safe calls.
     */
    private var adapter: PlayerAdapter? = null

    private fun bindViews(view: View) {
        beanList = view.findViewById(R.id.bean_list)
        recordButton = view.findViewById(R.id.floating_action_button)
        toolbar = view.findViewById(R.id.toolbar)
    }

    private fun initViews() {
        beanList.isVisible = true

        val snapHelper = PagerSnapHelper()
        // Snapping settles one card per page, which makes the first visible row the card being
        // shown.
        snapHelper.attachToRecyclerView(beanList)

        recordButton.isGone = true
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Routes taps by card type: locked cards and NextCappuccino ask to unlock, unlocked cards
        // play, and NewCappuccino scrolls one row ahead (first visible 3 scrolls to 4).
        adapter = PlayerAdapter(mutableListOf(), viewModel.userTokenManager, {
                if (it is PlayerCard.Card) {
                    if (it.needToDisplayLock)
                        askUnlockConfirmation(it.id)
                    else
                        viewModel.playBeanId(it.id)
                }
                else if (it is PlayerCard.NextCappuccino) {
                    askUnlockConfirmation(it.id)
                }
                else if (it is PlayerCard.NewCappuccino) {
                    val firstVisibleIndex = (beanList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstVisibleIndex >= 0) {
                        beanList.smoothScrollToPosition(firstVisibleIndex+1)
                    }
                }
        }, object: BeanCardClickListener {
            // This path plays the card straight away and skips the lock check.
            override fun play(playerCard: PlayerCard) {
                viewModel.playBeanId(playerCard.id)
            }
        })
        beanList.adapter = adapter

    }

    private fun scrollToCurrent() {

        // This does nothing when the adapter or its cards are null, or no card is current.
        val index = adapter?.cards?.indexOfFirst { it.id == viewModel.currrentMediaId.value }?.takeIf { it >= 0 } ?: return
        beanList.smoothScrollToPosition(index)
    }

    /**
     * viewModel.unlock runs only from the positive button, and the negative button just closes the
     * dialog.
     */
    private fun askUnlockConfirmation(cardId: String) {
        AlertDialog.Builder(requireActivity())
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.unlock_bean_or_wait)
                .setPositiveButton(R.string.unlock_bean_yes) { _, _ ->
                    viewModel.unlock(cardId)
                }
                .setNegativeButton(R.string.unlock_bean_no) { _, _ -> }
                .create()
                .show()
    }

}
