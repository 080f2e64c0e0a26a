/*
 * Shows a group's members in a bottom sheet and lets the user remove a member or start adding one.
 * onAttach injects the view model factory. onViewCreated then binds the views and builds the
 * adapter before subscribing to the view model. The group state drives the progress bar and the
 * member list, and it shows the add button for private groups only. Kick results appear as
 * snackbars, and a member's kick action opens a confirmation dialog that asks the view model to
 * remove that member id.
 */
package com.valvilix.cappuccino.grouppage.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.grouppage.presentation.GroupActionViewState
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModel
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory
import com.valvilix.cappuccino.grouppage.presentation.GroupViewState
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.instabug.library.util.ScreenUtility
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class GroupMemberFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var membersViewModelFactory: GroupViewModelFactory
    private lateinit var groupAdapter: GroupAdapter

    private lateinit var membersViewModel: GroupViewModel

    private lateinit var container: ConstraintLayout
    private lateinit var addButton: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    var listener: OnAddMemberListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that membersViewModelFactory is set before any
        // later lifecycle step reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // initViews must come before initViewModel because the observers use groupAdapter and the
        // bound views, which are lateinit and throw if read unset.
        initViews()
        initViewModel()
    }


    private fun initViewModel() {
        membersViewModel =
            ViewModelProvider(this, membersViewModelFactory).get(GroupViewModel::class.java)

        // Loading shows the progress bar, and Content hides it and refreshes the list. Empty,
        // Error and NoGroup change nothing, so the bar keeps whatever visibility it had.
        membersViewModel.group.observe(viewLifecycleOwner) { groupState ->
            when (groupState) {
                is GroupViewState.Loading -> progressBar.visibility = View.VISIBLE

                is GroupViewState.Content -> {
                    addButton.visibility =
                        if (groupState.groupType == GroupType.PRIVATE) View.VISIBLE else View.GONE
                    progressBar.visibility = View.GONE
                    groupAdapter.updateMembers(groupState.data)
                }
                else -> {
                }
            }
        }

        membersViewModel.kickUser.observe(viewLifecycleOwner, { actionState ->
            dialog?.window?.decorView?.let {
                when (actionState) {
                    is GroupActionViewState.Error -> {
                        Snackbar.make(
                            it,
                            actionState.message ?: R.string.kick_user_error,
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    }
                    is GroupActionViewState.Success -> {
                        Snackbar.make(
                            it,
                            actionState.message ?: R.string.kick_user_success,
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    }
                    else -> {
                    }
                }
            }
        })
    }


    private fun bindViews(view: View) {
        container = view.findViewById(R.id.container)
        addButton = view.findViewById(R.id.add_button)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView = view.findViewById(R.id.menu_list)
    }

    private fun initViews() {

        groupAdapter = GroupAdapter(requireContext(), object : GroupAdapter.Listener {
            override fun kickUser(memberItem: GroupMemberItem) {
                showKickUserDialog(memberItem.member.fullName, memberItem.member.id)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = groupAdapter

        addButton.setOnClickListener {
            // The add flow is left to the listener. With no listener set, the sheet just closes.
            listener?.addMember()
            dismiss()
        }

        // Caps the list at 70% of the screen height; for example, a 2000 px screen gives 1400 px.
        // params is the same object as recyclerView.layoutParams, and assigning it back makes the
        // view apply the new height.
        val height = ScreenUtility.getScreenHeight(requireActivity()) * .7f
        val params = recyclerView.layoutParams
        recyclerView.layoutParams.height = height.toInt()
        recyclerView.layoutParams = params
    }

    /**
     * The name only fills the title. Confirming passes memberId to the view model, and cancelling
     * just closes the dialog.
     */
    private fun showKickUserDialog(memberName: String, memberId: String) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.kick_user_alert_title, memberName))
            .setMessage(R.string.kick_user_alert_message)
            .setPositiveButton(R.string.kick_user_action) { _, _ ->
                membersViewModel.kickUser(memberId)
            }
            .setNegativeButton(R.string.invite_cancel) { _, _ -> }
        builder.create().show()
    }

    /**
     * Called through listener when the add button is tapped, just before the sheet dismisses
     * itself.
     */
    interface OnAddMemberListener {
        fun addMember()
    }
}
