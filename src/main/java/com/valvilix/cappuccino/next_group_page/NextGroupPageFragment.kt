/*
 * Hosts the next group page as a Compose screen inside a fragment. The group id arrives in the
 * arguments bundle built by newInstance. onAttach injects dependencies and requires the host
 * activity to be a GroupPageFragment.Listener. onCreateView gets the view model, starts it with
 * the group id and renders NextGroupPageScreen. The screen's callbacks pop the back stack, add a
 * ReactionToBeanFragment over R.id.container, or start RecorderActivity for a result, and
 * RESULT_OK makes the listener show a toast.
 */
package com.valvilix.cappuccino.next_group_page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NextGroupPageFragment : Fragment() {

    companion object {
        val TAG = "NextGroupPageFragment"
        /**
         * A null groupId is stored as is, and the groupId getter later treats it like an empty
         * one.
         */
        fun newInstance(groupId: String?): NextGroupPageFragment {
            val fragment = NextGroupPageFragment()
            val extras = Bundle()
            extras.putString(GROUP_ID, groupId)
            fragment.arguments = extras
            return fragment
        }

        const val GROUP_ID = "GROUP_ID"
    }

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: NexGroupPageViewModelFactory

    private lateinit var viewModel: NexGroupPageViewModel

    private lateinit var listener: GroupPageFragment.Listener

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the activity result API requires.
     */
    private val createBean: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // listener is assigned in onAttach, which runs before any result can arrive.
                listener.showToast()
            }
        }

    override fun onAttach(context: Context) {
        // Injection runs first so userManager and viewModelFactory are set before later lifecycle
        // steps read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A host that isn't a Listener fails here rather than later, when createBean's callback
        // uses listener.
        if (context is GroupPageFragment.Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so a recreated view reuses the same view model, while init
        // still runs again.
        viewModel = ViewModelProvider(this, viewModelFactory)[NexGroupPageViewModel::class.java]
            viewModel.init(groupId)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle owner, not to the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The reaction fragment is added over the page instead of replacing it, and it
                // goes on the back stack so that back removes only it.
                NextGroupPageScreen(viewModel = viewModel, onClose = {
                    activity?.supportFragmentManager?.popBackStack()
                }, onCommentBean = { beanId, groupId ->
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.setCustomAnimations(
                            R.anim.instabug_anim_flyin_from_bottom,
                            R.anim.instabug_anim_flyout_to_bottom
                        )?.add(
                            R.id.container, ReactionToBeanFragment.newInstance(beanId, groupId),
                            "ReactionListToBeanFragment"
                        )
                        ?.addToBackStack("ReactionListToBeanFragment")?.commit()
                }, openBean = {
                    openBean(it)
                })
            }
        }
    }

    /**
     * For example, newInstance(null) gives getString the default "", takeIf rejects it, and the
     * read pops the back stack and yields "". Every such read repeats that pop.
     */
    private val groupId: String
        get() = arguments?.getString(GROUP_ID, "")?.takeIf { it.isNotEmpty() } ?: let {
            activity?.supportFragmentManager?.popBackStack()
            ""
        }

    /**
     * Looked up again on every read. It is null when userManager.groups is null or holds no group
     * with this id.
     */
    val currentGroup: Group?
        get() {
            return userManager.groups?.find { it.id == groupId }
        }

    /**
     * An explicit mode wins. Otherwise the mode becomes ForGroup of the current group, and if no
     * group is found the intent carries no mode.
     */
    private fun openBean(bundle: SendBeanMode? = null) {
        val intent = Intent(requireActivity(), RecorderActivity::class.java)
        intent.putExtra("group", currentGroup)
        bundle?.let {
            intent.putExtra("mode", bundle)
        } ?: run {
            currentGroup?.let {
                intent.putExtra("mode", SendBeanMode.ForGroup(it))
            }
        }
        createBean.launch(intent)
        // Applies the slide animation to the RecorderActivity transition just started.
        activity?.overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)
    }
}
