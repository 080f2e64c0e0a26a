/*
 * Shows one group's timeline as a paged list of cards, driven by a view model whose state flow is
 * collected once the view exists. Tapping a card asks the view model for a playable id list, which
 * returns as a BeansIdList state and opens the story player. Reactions, replies, reports and
 * deletions branch off to a reaction fragment, the recorder activity or popup menus with
 * confirmation dialogs. Loading, error and content states are also forwarded to an optional host
 * listener, and the host asks for data through retrieveTimeline. The calls must run in order:
 * injection in onAttach, view model and group id in onCreate, then binding, adapter setup and
 * observation in onViewCreated.
 */
package com.valvilix.cappuccino.grouptimeline.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.utils.getPx
import com.valvilix.cappuccino.grouptimeline.GroupTimelineViewModel
import com.valvilix.cappuccino.grouptimeline.GroupTimelineViewModelFactory
import com.valvilix.cappuccino.grouptimeline.ui.model.GroupTimelineViewState
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerActivity
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.ui.BeanAdapter
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardClickListener
import com.google.android.material.textfield.TextInputEditText
import dagger.android.support.AndroidSupportInjection
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class GroupTimelineFragment : Fragment() {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the group id, and onCreate, which reads
         * it back.
         */
        private const val ARGS_GROUP_ID = "group_id"

        fun newInstance(
            groupId: String
        ): GroupTimelineFragment = GroupTimelineFragment().apply {
                    arguments = Bundle().apply { putString(ARGS_GROUP_ID, groupId) }
                }
    }

    @Inject
    lateinit var groupTimelineViewModelFactory: GroupTimelineViewModelFactory

    /**
     * Set in onCreate; retrieveTimeline and the intents read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupId: String
    internal lateinit var groupTimelineViewModel: GroupTimelineViewModel

    /**
     * Stays null until the host calls setListener; every dispatch is skipped while it is null.
     */
    private var groupTimelineFragmentListener: GroupTimelineFragmentListener? = null

    private lateinit var beanList: RecyclerView
    private var beanListAdapter: BeanAdapter? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires; any result other than RESULT_OK, such as a cancel, is
     * ignored.
     */
    private val createBean =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                handleMessageState(R.string.group_timeline_bean_created)
            }
        }

    override fun onAttach(context: Context) {
        // Fills groupTimelineViewModelFactory, which onCreate reads; without it that lateinit
        // access would throw.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        groupTimelineViewModel = ViewModelProvider(this, groupTimelineViewModelFactory)
                .get(GroupTimelineViewModel::class.java)
        // The default "" means a Bundle without the key yields an empty id; the exception fires
        // only when there is no arguments Bundle at all.
        groupId = arguments?.getString(ARGS_GROUP_ID, "")
            ?: throw IllegalStateException("Group id must be defined")

        groupTimelineViewModel.groupId = groupId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindView fills the lateinit beanList that initView needs, and observe runs last so the
        // adapter exists before the first Content state arrives.
        bindView(view)
        initView()
        observe()
    }

    private fun bindView(view: View) {
        beanList = view.findViewById(R.id.history_bean_list)
    }

    private fun initView() {
        // Makes a fling stop on exactly one card, like a pager.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(beanList)

        beanListAdapter = BeanAdapter(
            itemClickedListener = { card: PlayerCard -> play(card) },
            beanClickedListener = object : BeanCardClickListener {
                override fun play(card: PlayerCard) {
                    this@GroupTimelineFragment.play(card)
                }

                override fun report(card: PlayerCard, anchor: View) {
                    // The safe cast turns any card that is not a PlayerCard.Card into null, and
                    // reportBean then returns without showing a menu.
                    this@GroupTimelineFragment.reportBean(card as? PlayerCard.Card, anchor)
                }

                override fun reaction(card: PlayerCard) {
                    val beanCard = card as? PlayerCard.Card
                    // shareTimeline runs before the reaction screen opens; a null bean id is
                    // passed on to the reaction fragment as null.
                    groupTimelineViewModel.shareTimeline()
                    openReactionFor(beanCard?.data?.beanId)
                }

                override fun respond(card: PlayerCard) {
                    (card as? PlayerCard.Card)?.data?.let { bean ->
                        openBean(SendBeanMode.RespondBean(bean))
                    }
                }
            })

        beanList.adapter = beanListAdapter
    }

    private fun play(data: PlayerCard) {
        // The result comes back asynchronously as a BeansIdList state, handled by handleBeanListId
        // through observe.
        groupTimelineViewModel.computePlayableBeanIdList(data.id)
    }

    private fun observe() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and never
        // touches a dead RecyclerView.
        viewLifecycleOwner.lifecycleScope.launch {
            groupTimelineViewModel.state.collect { state: GroupTimelineViewState ->
                when (state) {
                    is GroupTimelineViewState.Loading -> handleLoadingState()
                    is GroupTimelineViewState.Error -> handleErrorState(state.message)
                    is GroupTimelineViewState.Content -> handleContentState(state)
                    is GroupTimelineViewState.MessageId -> handleMessageState(state.messageResId)
                    is GroupTimelineViewState.BeansIdList -> handleBeanListId(state)
                }
            }
        }
    }

    internal fun handleContentState(state: GroupTimelineViewState.Content) {
        beanListAdapter?.updateCards(state.playerCards)
        groupTimelineFragmentListener?.dispatchContent(state)
    }

    internal fun handleMessageState(messageId: Int) {
        // requireContext throws if the fragment is detached; the createBean callback also reaches
        // this method.
        Toast.makeText(requireContext(), getString(messageId), Toast.LENGTH_SHORT).show()
    }

    internal fun handleBeanListId(beanIdList: GroupTimelineViewState.BeansIdList) {
        val intent = Intent(requireActivity(), StoryPlayerActivity::class.java)
                .apply {
                    // These extra keys must match the ones StoryPlayerActivity reads; the list is
                    // copied because putStringArrayListExtra takes an ArrayList.
                    putStringArrayListExtra("INTENT_BEAN_ID_LIST", ArrayList(beanIdList.beanIdList))
                    putExtra("INTENT_GROUP_ID", groupId)
                    putExtra("INTENT_BEAN_ID_FOCUSED", beanIdList.focusedId)
                    // The start date travels as epoch milliseconds from Date.time.
                    putExtra("INTENT_LAST_DATE", beanIdList.startDate.time)
                }

        startActivity(intent)
    }

    internal fun handleErrorState(message: String?) {
        groupTimelineFragmentListener?.dispatchError(message)
    }

    internal fun handleLoadingState() {
        groupTimelineFragmentListener?.dispatchLoading()
    }

    fun setListener(listener: GroupTimelineFragmentListener) {
        this.groupTimelineFragmentListener = listener
    }

    /**
     * Because includeNextCappuccino has a default but fromScroll does not, a call that passes only
     * two arguments must name fromScroll.
     */
    fun retrieveTimeline(
        date: Date,
        includeNextCappuccino: Boolean = false,
        fromScroll: Boolean
    ) {
        groupTimelineViewModel.getTimeLine(groupId, date, includeNextCappuccino, fromScroll)
    }

    /**
     * Implemented by the host to mirror loading, error and content states, for example to show
     * progress or errors outside the list.
     */
    interface GroupTimelineFragmentListener {
        fun dispatchContent(content: GroupTimelineViewState.Content)
        fun dispatchError(message: String?)
        fun dispatchLoading()
    }

    private fun reportBean(card: PlayerCard.Card?, anchor: View) {
        if (card == null) return
        when {
            // The user's own cards get the delete menu; all other cards get the report menu.
            groupTimelineViewModel.isUserCard(card) -> deleteBeanWithMenu(card, anchor)
            else -> moderateBeanWithMenu(card, anchor)
        }
    }

    private fun deleteBeanWithMenu(card: PlayerCard.Card, anchor: View) {
        val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.History_PopupMenu)
        val popup = PopupMenu(wrapper, anchor)

        popup.menuInflater.inflate(R.menu.bean_card_menu, popup.menu)

        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.delete_bean) {
                val beanId = card.data?.beanId

                // A card without a bean id shows no confirmation dialog.
                beanId?.let { id: String ->
                    removeConfirmation(
                        titleId = R.string.delete_bean_alert_title,
                        messageId = R.string.delete_bean_alert_message,
                        positiveLabelId = R.string.confirm,
                        negativeLabelId = R.string.invite_cancel,
                        isReport = false,
                    ) {
                        groupTimelineViewModel.deleteBean(id)
                    }
                }
            }

            true
        }

        popup.show()
    }

    private fun moderateBeanWithMenu(card: PlayerCard.Card, anchor: View) {
        val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.History_PopupMenu)
        val popup = PopupMenu(wrapper, anchor)

        popup.menuInflater.inflate(R.menu.bean_card_menu_moderate, popup.menu)

        popup.setOnMenuItemClickListener { item: MenuItem ->

            when {
                // The bean id is checked when the item is clicked, so a card without an id never
                // opens the report dialog.
                item.itemId == R.id.report_bean && card.data?.beanId != null -> {
                    removeConfirmation(
                        titleId = R.string.report_bean_alert_title,
                        messageId = R.string.report_bean_alert_message,
                        positiveLabelId = R.string.report,
                        negativeLabelId = R.string.invite_cancel,
                        isReport = true,
                    ) { reportMessage: String? ->
                        if (reportMessage != null) {
                            card.data.beanId?.let { groupTimelineViewModel.reportBean(it, reportMessage) }
                        }
                    }
                }
            }

            true
        }

        popup.show()
    }

    /**
     * Builds the confirmation dialog for both delete and report; onConfirm receives the typed text
     * only for reports and null otherwise, and the negative button just dismisses.
     */
    private fun removeConfirmation(
        titleId: Int,
        messageId: Int,
        positiveLabelId: Int,
        negativeLabelId: Int,
        isReport: Boolean,
        onConfirm: (reportMessage: String?) -> Unit
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val ll = LinearLayout(context)

        val input: TextInputEditText = TextInputEditText(requireContext())

        // Reports get a text field for the reason; only then is its text passed on
        if (isReport) {
            input.inputType = InputType.TYPE_CLASS_TEXT
            val layoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Horizontal margins only, so the text field is inset from both dialog edges.
            layoutParams.setMargins(20.getPx(), 0, 20.getPx(), 0)
            input.layoutParams = layoutParams

            ll.addView(input)
            builder.setView(ll)
        }

        builder
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(positiveLabelId) { _, _ -> onConfirm(if (isReport) input.text.toString() else null) }
            .setNegativeButton(negativeLabelId) { _, _ -> }
            .create()
            .show()
    }

    private fun openReactionFor(beanId: String?) {
        // The chain stops silently if the fragment has no activity; add, not replace, keeps the
        // timeline under the reaction screen in fragment_container.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom)
            ?.add(
                R.id.fragment_container,
                ReactionToBeanFragment.newInstance(beanId, groupId),
                "ReactionListToBeanFragment"
            )
            ?.commit()
    }

    private fun openBean(mode: SendBeanMode) {
        // Launched through createBean, so a reply that the recorder finishes with RESULT_OK shows
        // the "bean created" toast.
        Intent(requireActivity(), RecorderActivity::class.java).apply {
            putExtra("mode", mode)
        }.also {
            createBean.launch(it)
            // Called right after launch so the recorder slides in from the top while the current
            // screen stays still.
            activity?.overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)
        }
    }
}
