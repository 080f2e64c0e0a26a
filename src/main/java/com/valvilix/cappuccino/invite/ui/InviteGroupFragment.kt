/*
 * Shows a group's invite code and lets the user share it or move on. It uses the
 * CreateGroupViewModel scoped to the host activity, and each state change shows or fills in the
 * code, the group name and the validity text. The share button stays disabled until an
 * InviteCreated state arrives. A click reads the current state and passes the group name and code
 * to the host activity, which must implement Listener; the continue button calls skip on the same
 * listener.
 */
package com.valvilix.cappuccino.invite.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModel
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewState
import com.google.android.material.button.MaterialButton

import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment

import org.joda.time.DateTime
import org.joda.time.Hours

class InviteGroupFragment : DaggerFragment() {

    companion object {
        private const val CREATE_GROUP = "create_group"

        fun newInstance(createGroup: Boolean = false) = InviteGroupFragment().apply {
            arguments = Bundle().apply {
                putBoolean(CREATE_GROUP, createGroup)
            }
        }
    }

    private lateinit var titleView: TextView
    private lateinit var codeDescriptionTextView: TextView
    private lateinit var codeTextView: TextView
    private lateinit var groupNameTextView: TextView
    private lateinit var continueButton: MaterialButton
    private lateinit var button: MaterialButton
    private lateinit var listener: Listener
    private lateinit var container: ViewGroup

    lateinit var viewModel: CreateGroupViewModel

    /**
     * onAttach fails unless the host activity implements this, so listener is set before any
     * button click can reach it.
     */
    interface Listener {
        fun inviteSent(groupName: String, code: String)
        fun skip()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity(), so this fragment shares one ViewModel instance and its
        // state with the activity's other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(
            CreateGroupViewModel::class.java
        )
        bindViews(view)
        initViews()
        Analytics.log("invite_code_screen")
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are never touched after that.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is CreateGroupViewState.GroupCreated -> {
                    codeDescriptionTextView.visibility = View.VISIBLE
                    groupNameTextView.visibility = View.INVISIBLE
                    codeTextView.visibility = View.VISIBLE
                }
                is CreateGroupViewState.InviteCreated -> {
                    codeDescriptionTextView.visibility = View.VISIBLE
                    groupNameTextView.visibility = View.VISIBLE
                    codeTextView.visibility = View.VISIBLE
                    codeTextView.text = it.inviteCode.id
                    groupNameTextView.text = it.group.name
                    button.isEnabled = true
                    val expiration = DateTime(it.inviteCode.expirationDate)
                    val now = DateTime()
                    // hoursBetween counts whole hours and drops the remainder. For example, an
                    // expiration 5h50m ahead gives 5, and an expiration already past gives a
                    // negative number.
                    val hours: Hours = Hours.hoursBetween(now, expiration)
                    codeDescriptionTextView.text = getString(
                        R.string.code_validity,
                        it.inviteCode.availableSeats.toString(),
                        hours.hours.toString()
                    )
                }
                // The other steps of group creation show nothing here.
                else -> {}
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // error() throws IllegalStateException, so a host without Listener fails at attach time
        // rather than on the first click.
        if (context !is Listener) {
            error("Parent activity should implement Listener")
        } else {
            listener = context
        }
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.group_invite_container)
        titleView = view.findViewById(R.id.group_invite_login_title)
        codeDescriptionTextView = view.findViewById(R.id.group_invite_login_code_description)
        codeTextView = view.findViewById(R.id.invite_code)
        groupNameTextView = view.findViewById(R.id.group_name)
        continueButton = view.findViewById(R.id.group_invite_continue)
        button = view.findViewById(R.id.group_invite_button)
    }

    private fun initViews() {
        // Stays disabled until the InviteCreated branch enables it, so sendInvite normally finds
        // an invite in the state.
        button.isEnabled = false
        button.setOnClickListener {
            Analytics.log("invite_code_share")
            sendInvite()
        }

        continueButton.setOnClickListener {
            listener.skip()
        }
    }

    private fun sendInvite() {
        val currentState = viewModel.state.value
        if (currentState is CreateGroupViewState.InviteCreated) {
            listener.inviteSent(currentState.group.name, currentState.inviteCode.id)
        } else if (currentState is CreateGroupViewState.CreateGroupFinish) {
            // CreateGroupFinish may hold a null invite or group. The listener fires only when both
            // the code id and the group name are non-null; in any other state the click does
            // nothing.
            currentState.inviteCode?.id?.let { inviteCode ->
                currentState.group?.name?.let { groupName ->
                    listener.inviteSent(groupName, inviteCode)
                }
            }
        }
    }
}
