/*
 * Shows a bottom sheet listing the reactions to one bean within a group and lets the user send a
 * comment to it. Bean and group ids come from the arguments set by newInstance. onViewCreated gets
 * the view model, binds the views, starts collecting its state, requests the list and then wires
 * the send action. Each collected state drives the loader, the adapter data or an error toast.
 */
package com.valvilix.cappuccino.reactions.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModel
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory
import com.valvilix.cappuccino.reactions.ui.adapter.ReactionsListToBeanAdapter
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionViewState
import com.valvilix.cappuccino.utils.hide
import com.valvilix.cappuccino.utils.hideKeyboard
import com.valvilix.cappuccino.utils.multilineIme
import com.valvilix.cappuccino.utils.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ReactionListToBeanFragment : BottomSheetDialogFragment() {

    /**
     * Set by AndroidSupportInjection in onAttach, and must be set before onViewCreated builds the
     * view model from it.
     */
    @Inject
    lateinit var reactionListBeanViewModelFactory: ReactionListBeanViewModelFactory

    private lateinit var reactionListBeanViewModel: ReactionListBeanViewModel

    private lateinit var loader: ProgressBar

    private lateinit var reactionList: RecyclerView

    private lateinit var sendCommentInput: TextInputEditText

    /**
     * Each read fetches the argument again. When it is absent or empty, the sheet is dismissed and
     * an empty string is still returned, so a load or send made at that moment gets "" as the id.
     */
    private val beanId: String
        get() = arguments?.getString(BEAN_ID).orEmpty()
            .also {
                if (it.isEmpty()) {
                    dismiss()
                }
            }

    /**
     * Same rule as beanId, applied to the group argument.
     */
    private val groupId: String
        get() = arguments?.getString(GROUP_ID).orEmpty()
            .also {
                if (it.isEmpty()) {
                    dismiss()
                }
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_reactions_to_bean, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so the provider returns the same instance
        // when the view is recreated and asks the factory only when none exists yet.
        reactionListBeanViewModel = ViewModelProvider(
            this,
            reactionListBeanViewModelFactory
        ).get(ReactionListBeanViewModel::class.java)
        // Views are bound before the state collector can touch the loader or the adapter.
        // Collection is launched before the list request so that the states this request produces
        // reach the handlers.
        initViews(view)
        observe()
        getBeanReactionList()
        initSendCommentButton(view)
    }

    private fun initSendCommentButton(view: View) {
        sendCommentInput = view.findViewById(R.id.text_input_send_comment)
        // Returning true for the send action consumes the event. Returning false lets every other
        // action fall through to default handling.
        sendCommentInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    // The text is trimmed before sending. The field is cleared later, and only
                    // when a Content state arrives.
                    reactionListBeanViewModel.sendComment(
                        comment = sendCommentInput.text.toString().trim(),
                        beanId = beanId,
                        groupId = groupId
                    )
                    // The keyboard is hidden as soon as the request is issued, without waiting for
                    // its result.
                    requireContext().hideKeyboard(sendCommentInput)
                    true
                }

                else -> false
            }
        }
        sendCommentInput.multilineIme(EditorInfo.IME_ACTION_SEND)
    }

    private fun getBeanReactionList() {
        reactionListBeanViewModel.getReactionList(beanId = beanId, groupId = groupId)
    }

    private fun observe() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again when onViewCreated runs for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            reactionListBeanViewModel.stateToBean.collect { state ->
                when {
                    state is ReactionViewState.Loading -> handleLoadingState()
                    state is ReactionViewState.Empty -> {
                        // Пустое состояние не обрабатывается
                    }
                    state is ReactionViewState.Content -> handleContentState(state.data)
                    state is ReactionViewState.ErrorGetList -> handleErrorState(state.message)
                    // Send failures reuse the error handler with isSend set, which changes only
                    // the toast text.
                    state is ReactionViewState.ErrorSendComment -> handleErrorState(
                        message = state.message,
                        isSend = true
                    )
                }
            }
        }
    }

    private fun initViews(view: View) {
        loader = view.findViewById(R.id.progress_bar)
        reactionList = view.findViewById(R.id.reaction_to_bean_list)
        reactionList.adapter = ReactionsListToBeanAdapter()
    }

    /**
     * The message is only logged. The user sees one of two fixed strings chosen by isSend, and the
     * loader is hidden in both cases.
     */
    private fun handleErrorState(message: String?, isSend: Boolean = false) {
        loader.hide()
        Toast.makeText(
            requireContext(),
            getString(if (isSend) R.string.error_send_comment else R.string.error_get_list_comment),
            Toast.LENGTH_SHORT
        )
            .show()
        Timber.e(message)
    }

    private fun handleContentState(data: List<ReactionItem>) {
        // Clears the comment field on every Content state, not only on those that follow a send.
        sendCommentInput.text?.clear()
        loader.hide()
        (reactionList.adapter as? ReactionsListToBeanAdapter)?.setData(data)
        // The item count is read after setData, then the list scrolls to the last index. With 5
        // items it scrolls to position 4, and an empty list skips scrolling.
        val listSize = reactionList.adapter?.itemCount ?: 0
        if (listSize > 0) {
            reactionList.smoothScrollToPosition(listSize - 1)
        }
    }

    private fun handleLoadingState() {
        loader.show()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory field is set before any later
        // lifecycle callback uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {
        const val BEAN_ID = "BEAN_ID"
        const val GROUP_ID = "GROUP_ID"

        /**
         * Puts both ids into the arguments. The id getters read them back and dismiss the sheet if
         * either one is empty.
         */
        fun newInstance(beanId: String, groupId: String): ReactionListToBeanFragment {
            val fragment = ReactionListToBeanFragment()
            fragment.arguments = Bundle().apply {
                putString(BEAN_ID, beanId)
                putString(GROUP_ID, groupId)
            }
            return fragment
        }

        const val TAG = "ReactionListToBeanFragment"
    }
}
