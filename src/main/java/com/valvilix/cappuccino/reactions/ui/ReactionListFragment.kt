/*
 * Shows a bottom sheet listing the reactions of one group, whose id reaches it in the arguments
 * bundle written by newInstance. After injection in onAttach and view inflation, onViewCreated
 * gets the view model and marks reactions as read. It then binds the loader and list, starts
 * collecting state, and requests the list. Each emitted state either shows the loader, replaces
 * the adapter data, or shows an error toast.
 */
package com.valvilix.cappuccino.reactions.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModel
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory
import com.valvilix.cappuccino.reactions.ui.adapter.ReactionsListAdapter
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionViewState
import com.valvilix.cappuccino.utils.hide
import com.valvilix.cappuccino.utils.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ReactionListFragment : BottomSheetDialogFragment() {

    /**
     * Set by the Dagger injection in onAttach, which must run before onViewCreated reads it.
     */
    @Inject
    lateinit var reactionListBeanViewModelFactory: ReactionListBeanViewModelFactory

    private lateinit var reactionListBeanViewModel: ReactionListBeanViewModel
    private lateinit var reactionList: RecyclerView
    private lateinit var loader: ProgressBar


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reactionListBeanViewModel =
            ViewModelProvider(this, reactionListBeanViewModelFactory)
                .get(ReactionListBeanViewModel::class.java)

        reactionListBeanViewModel.reactionsHasBeenRead()

        // Views are bound before observing because every handler except the Empty branch touches
        // loader or reactionList.
        initViews(view)

        observe()
        getBeanReactionList()
    }

    private fun getBeanReactionList() {
        reactionListBeanViewModel.getReactionList(beanId = null, groupId = getGroupId())
    }

    /**
     * A missing argument becomes an empty id, and the sheet is dismissed. The empty id is still
     * returned and passed on to getReactionList.
     */
    private fun getGroupId() = this.arguments?.getString(GROUP_ID).orEmpty().also { id ->
        if (id.isEmpty()) {
            dismiss()
        }
    }

    private fun observe() {
        // Launched in the view lifecycle scope, so collection stops when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            reactionListBeanViewModel.state.collect { reactionViewState ->
                when (reactionViewState) {
                    is ReactionViewState.Loading -> handleLoadingState()
                    is ReactionViewState.Content -> handleContentState(reactionViewState.data)
                    is ReactionViewState.Empty -> Unit
                    is ReactionViewState.ErrorGetList -> {
                        handleErrorState(reactionViewState.message)
                    }

                    is ReactionViewState.ErrorSendComment -> {
                        // True selects the send-comment error text instead of the list error text.
                        handleErrorState(reactionViewState.message, true)
                    }
                }
            }
        }
    }

    private fun initViews(view: View) {
        loader = view.findViewById(R.id.progress_bar)
        reactionList = view.findViewById(R.id.reaction_list)
        reactionList.adapter = ReactionsListAdapter()
    }

    /**
     * Hides the loader and shows a short toast chosen by isSend. The raw message is only logged
     * and never shown to the user.
     */
    internal fun handleErrorState(message: String?, isSend: Boolean = false) {
        loader.hide()
        val errorMessage = if (isSend) R.string.error_send_comment else R.string.error_get_list_comment
        Toast.makeText(
            requireContext(),
            getString(errorMessage),
            Toast.LENGTH_SHORT
        ).show()
        Timber.e(message)
    }

    /**
     * itemCount is read after setData so the scroll targets the new last row. For example, 5 items
     * scroll to position 4, and an empty list skips scrolling.
     */
    internal fun handleContentState(value: List<ReactionItem>) {
        loader.hide()
        (reactionList.adapter as? ReactionsListAdapter)?.setData(value)

        val size = reactionList.adapter?.itemCount ?: 0
        if (size > 0) {
            reactionList.smoothScrollToPosition(size - 1)
        }
    }

    internal fun handleLoadingState() {
        loader.show()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the factory is ready for every later lifecycle
        // step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {
        const val TAG = "ReactionListFragment"
        /**
         * Key under which newInstance stores the group id and getGroupId reads it back.
         */
        const val GROUP_ID = "GROUP_ID"

        fun newInstance(groupId: String) =
            ReactionListFragment().apply {
                arguments = Bundle().apply {
                    putString(GROUP_ID, groupId)
                }
            }
    }
}
