/*
 * Shows the archive toolbar for one group. newInstance stores the group id in the fragment's
 * arguments bundle, and onViewCreated reads it back after injection. onViewCreated then binds the
 * toolbar and sets the activity's status bar color.
 */
package com.valvilix.cappuccino.grouparchive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvilix.cappuccino.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.android.support.AndroidSupportInjection

class GroupArchiveFragment : Fragment() {

    /**
     * Only valid after onViewCreated has run.
     */
    lateinit var groupId: String

    private lateinit var toolbar: MaterialToolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_archive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // The two-argument getString returns the default when the key is absent, so this throws
        // only when arguments is null.
        groupId = arguments?.getString(ARGS_GROUP_ID, "")
            ?: throw IllegalStateException("Group id must be defined")
        bindViews(view)
        requireActivity().window.statusBarColor = resources.getColor(R.color.dusk_two, null)
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.archive_toolbar)
        toolbar.setNavigationOnClickListener {
            // Back navigation closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    companion object {
        private const val ARGS_GROUP_ID = "group_id"
        /**
         * Passing the id through arguments rather than a field lets it survive recreation, since
         * the fragment manager restores arguments.
         */
        fun newInstance(groupdId: String): GroupArchiveFragment {
            val fragment = GroupArchiveFragment()
            val args = Bundle().apply {
                putString(ARGS_GROUP_ID, groupdId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
