/*
 * Hosts a Compose reaction screen for one bean within a group inside a plain fragment. The ids
 * come from the arguments set by newInstance and are passed to the view model's init when the view
 * is created. The screen receives that view model and a close callback that pops the activity's
 * back stack, which is also what happens when an id is missing.
 */
package com.valvilix.cappuccino.reactions.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ReactionToBeanFragment : Fragment() {

    /**
     * Set in onAttach, before onCreateView uses it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ReactionToBeanViewModelFactory

    private lateinit var viewModel: ReactionToBeanViewModel

    /**
     * Each read pops the activity back stack when the argument is absent or empty, and the empty
     * string is still returned.
     */
    private val beanId: String
        get() = arguments?.getString(BEAN_ID).orEmpty()
            .also {
                if (it.isEmpty()) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

    /**
     * Same rule as beanId, applied to the group argument.
     */
    private val groupId: String
        get() = arguments?.getString(GROUP_ID).orEmpty()
            .also {
                if (it.isEmpty()) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view model is obtained and initialised inside onCreateView, so init runs each time
        // the view is created, using the ids read through the getters above.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(ReactionToBeanViewModel::class.java).apply {
            init(beanId = this@ReactionToBeanFragment.beanId, groupId = this@ReactionToBeanFragment.groupId)
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ReactionToBeanScreen(
                    viewModel = viewModel,
                    onClose = { activity?.supportFragmentManager?.popBackStack() }
                )

            }
        }
    }

    companion object {
        const val BEAN_ID = "BEAN_ID"
        const val GROUP_ID = "GROUP_ID"

        /**
         * beanId may be null. In that case the getter yields an empty string and the fragment pops
         * the back stack on the first read.
         */
        fun newInstance(beanId: String?, groupId: String): ReactionToBeanFragment {
            val fragment = ReactionToBeanFragment()
            fragment.arguments = Bundle().apply {
                putString(BEAN_ID, beanId)
                putString(GROUP_ID, groupId)
            }
            return fragment
        }

        const val TAG = "ReactionListToBeanFragment"
    }
}
