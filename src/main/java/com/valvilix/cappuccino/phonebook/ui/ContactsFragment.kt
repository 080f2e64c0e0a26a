/*
 * Shows the device's contacts with buttons to create or join a group. When the view is created, it
 * gets the view model and asks for READ_CONTACTS if it is missing. Once the permission is granted,
 * it passes the network country code and the contacts to the view model. It collects the view
 * model's state to toggle the spinner, show error toasts or fill the adapter. Button clicks go to
 * the host activity through Listener, which onAttach requires.
 */
package com.valvilix.cappuccino.phonebook.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.phonebook.ContactsViewModel
import com.valvilix.cappuccino.phonebook.ContactsViewModelFactory
import com.valvilix.cappuccino.phonebook.ui.adapter.ContactsAdapter
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.phonebook.ui.model.ContactsViewState
import com.valvilix.cappuccino.utils.getContacts
import com.valvilix.cappuccino.utils.hasPermission
import com.valvilix.cappuccino.utils.sendSMS
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch
import javax.inject.Inject

class ContactsFragment : Fragment() {
    companion object {
        val TAG = ContactsFragment::class.java.toString()

        fun newInstance() = ContactsFragment()
    }

    /**
     * Set in onAttach; a host that doesn't implement Listener makes attach throw
     * IllegalStateException through error().
     */
    private lateinit var listener: Listener

    @Inject
    lateinit var contactsViewModelFactory: ContactsViewModelFactory

    private lateinit var contactsViewModel: ContactsViewModel
    private lateinit var joinButton: MaterialButton
    private lateinit var createButton: MaterialButton
    private lateinit var friendList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: MaterialToolbar

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        listener = (context as? Listener)
            ?: error("Parent activity should implement Listener")
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires. On denial nothing is loaded and the list stays
     * empty.
     */
    private val requestContactPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            uploadContactList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change recreates the view.
        contactsViewModel = ViewModelProvider(
            this,
            contactsViewModelFactory,
        ).get(ContactsViewModel::class.java)
        bindViews(view)
        askPermissionAndUploadContactList()
        initViews()
        observe()
    }

    private fun bindViews(view: View) {
        joinButton = view.findViewById(R.id.join_group_button)
        createButton = view.findViewById(R.id.create_group_button)
        friendList = view.findViewById(R.id.contacts)
        progressBar = view.findViewById(R.id.progress_bar)
        toolbar = view.findViewById(R.id.toolbar)

    }

    private fun initViews() {
        // A tap on a contact not on Cappuccino opens an SMS with the share message. A tap on one
        // already on it does nothing.
        friendList.adapter = ContactsAdapter { contact ->
            if (!contact.isOnCappuccino) {
                sendSMS(
                    requireActivity(),
                    contact.phone,
                    getString(R.string.share_message_no_group),
                )
            }
        }
        joinButton.setOnClickListener {
            listener.joinGroupWithInvite()
        }
        createButton.setOnClickListener {
            listener.createGroup()
        }
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun observe() {
        // Tied to the view lifecycle, so collection stops at onDestroyView and never touches views
        // that were unbound.
        viewLifecycleOwner.lifecycleScope.launch {
            contactsViewModel.state.collect { state ->
                when (state) {
                    is ContactsViewState.Idle -> progressBar.visibility = View.GONE
                    is ContactsViewState.Loading -> handleLoadingState()
                    is ContactsViewState.Error -> handleErrorState(state.message)
                    is ContactsViewState.Content -> handleContentState(state.data)
                }
            }
        }
    }

    private fun handleContentState(contacts: List<ContactItem>) {
        progressBar.visibility = View.GONE
        (friendList.adapter as? ContactsAdapter)?.setData(contacts)
    }

    private fun handleErrorState(message: String?) {
        progressBar.visibility = View.GONE
        // A null message only hides the spinner, without a toast.
        message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
    }

    private fun handleLoadingState() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Only asks the system when the permission is missing. If it is already granted, loading
     * starts at once.
     */
    private fun askPermissionAndUploadContactList() {
        if (hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            uploadContactList()
        } else {
            requestContactPermission.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun uploadContactList() {
        // The country comes from the currently registered network, so it can be empty when there
        // is no service. It is passed to the view model unchanged.
        val countryCode = (requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .networkCountryIso
        contactsViewModel.uploadContactList(
            countryCode,
            requireActivity().getContacts(),
        )
    }

    /**
     * Must be implemented by the host activity. ContactsActivity answers both calls by setting a
     * result and finishing.
     */
    interface Listener {
        fun createGroup()
        fun joinGroupWithInvite()
    }
}
