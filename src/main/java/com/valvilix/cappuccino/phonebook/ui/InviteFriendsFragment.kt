/*
 * Shows the user's phone contacts so they can invite friends. When the view is created, it checks
 * for READ_CONTACTS or asks for it. Once granted, it reads the contacts and the network country
 * code and hands both to the view model. It then collects the view model's state, switching a
 * three-page ViewFlipper between loading, empty and list pages and feeding contacts into the
 * adapter. Invites, sharing and moving on are forwarded to the host through Listener, and the next
 * button stays disabled until an invite or share click.
 */
package com.valvilix.cappuccino.phonebook.ui

import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.phonebook.InviteFriendsViewModel
import com.valvilix.cappuccino.phonebook.InviteFriendsViewModelFactory
import com.valvilix.cappuccino.phonebook.ui.adapter.InviteFriendsAdapter
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.phonebook.ui.model.ContactsViewState
import com.valvilix.cappuccino.utils.getContacts
import com.valvilix.cappuccino.utils.hasPermission
import com.google.android.material.button.MaterialButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class InviteFriendsFragment: Fragment() {
    companion object {
        const val TAG = "InviteFriendsFragment"

        fun newInstance() = InviteFriendsFragment()

        /**
         * These are used directly as displayedChild indices, so each must match the position of
         * its page among the flipper's children in the inflated layout.
         */
        private const val LOADING_FLIPPER_POSITION = 0

        private const val EMPTY_FLIPPER_POSITION = 1

        private const val FRIENDS_FLIPPER_POSITION = 2
    }

    interface Listener {
        fun next()
        fun inviteFriend(contact: ContactItem.Contact)
        fun inviteSheet()
    }

    /**
     * Filled by AndroidSupportInjection in onAttach and only read in onViewCreated to build the
     * view model.
     */
    @Inject
    lateinit var inviteFriendsViewModelFactory: InviteFriendsViewModelFactory
    private lateinit var inviteFriendsViewModel: InviteFriendsViewModel
    private lateinit var listener: Listener

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. On denial nothing is uploaded and the screen shows whatever
     * state the view model emits.
     */
    private val requestContactPermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission())
            { granted ->
                if (granted) {
                    uploadContactList()
                }
            }

    private lateinit var flipper: ViewFlipper
    private lateinit var friendList: RecyclerView
    private lateinit var nextButton: MaterialButton
    private lateinit var emptyShareButton: ImageView
    private lateinit var shareButton: ImageView

    override fun onAttach(context: Context) {
        // Injection runs first so the factory is set before any later lifecycle callback can use
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        // The host context must implement Listener; any other host fails fast here instead of
        // crashing later on the first click.
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_invite_friends, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inviteFriendsViewModel = ViewModelProvider(this, inviteFriendsViewModelFactory)
                .get(InviteFriendsViewModel::class.java)

        // The view model must already be assigned, because uploadContactList calls it at once when
        // the permission is already held.
        askPermissionAndUploadContactList()
        initViews(view)
        observe()
    }

    private fun initViews(view: View) {
        flipper = view.findViewById(R.id.invite_friends_view_flipper)
        friendList = view.findViewById(R.id.invite_friends_list)
        nextButton = view.findViewById(R.id.invite_friends_next)
        emptyShareButton = view.findViewById(R.id.btn_invite_friends_empty_share)
        shareButton = view.findViewById(R.id.btn_invite_friends_share)

        // Item clicks rebuild the adapter's list with the clicked contact marked checked, notify
        // the host and unlock the next button.
        friendList.adapter =
                InviteFriendsAdapter { friend ->

                    val adapter = friendList.adapter
                    if (adapter is InviteFriendsAdapter) {
                        val dataSet = mutableListOf<ContactItem.Contact>()
                        dataSet.addAll(adapter.dataSet)

                        // indexOf relies on equality, so with [A, B] and B clicked the result is
                        // [A, B(isChecked=true)]. If no equal item is found, the list is
                        // resubmitted unchanged, but the host is still told to invite.
                        val index = dataSet.indexOf(friend)
                        if (index != -1) {
                            dataSet[index] = friend.copy(isChecked = true)
                        }

                        adapter.setData(dataSet)
                        listener.inviteFriend(friend)
                        enableNextButton()
                    }
                }

        // Starts disabled on every view creation, so a recreated view needs a new invite or share
        // before the user can continue.
        disableNextButton()
        nextButton.setOnClickListener {
            listener.next()
        }

        // Shared by the empty-page and list-page share buttons; sharing counts as progress, so it
        // also enables next.
        val shareClickListener = View.OnClickListener {
            listener.inviteSheet()
            enableNextButton()
        }

        emptyShareButton.setOnClickListener(shareClickListener)
        shareButton.setOnClickListener(shareClickListener)
    }

    /**
     * Tint and enabled flag change together so the button's look always matches whether it can be
     * pressed.
     */
    private fun disableNextButton() {
        nextButton.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.translucent_white)
        )
        nextButton.isEnabled = false
    }

    private fun enableNextButton() {
        nextButton.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.cream)
        )
        nextButton.isEnabled = true
    }

    private fun observe() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches the released views.
        viewLifecycleOwner.lifecycleScope.launch {
            inviteFriendsViewModel.state.collect { state ->
                when (state) {
                    is ContactsViewState.Idle -> handleIdleState()
                    is ContactsViewState.Loading -> handleLoadingState()
                    is ContactsViewState.Content -> handleContentState(state.data)
                    is ContactsViewState.Error -> handleErrorState(state.message)
                }
            }
        }
    }

    private fun handleIdleState() {
        // Both Idle and Error lead to the empty page, and the child is only reassigned when it
        // differs.
        if (flipper.displayedChild != EMPTY_FLIPPER_POSITION)
            flipper.displayedChild = EMPTY_FLIPPER_POSITION
    }

    private fun handleContentState(data: List<ContactItem>) {
        if (flipper.displayedChild != FRIENDS_FLIPPER_POSITION)
            flipper.displayedChild = FRIENDS_FLIPPER_POSITION

        val adapter = friendList.adapter
        if (adapter is InviteFriendsAdapter) {
            // Only ContactItem.Contact entries reach the adapter, and any other subtype is
            // dropped. For example, [x, C1, C2] with x not a Contact becomes [C1, C2].
            val friends = mutableListOf<ContactItem.Contact>()
            for (contact in data) {
                if (contact is ContactItem.Contact)
                    friends.add(contact)
            }
            adapter.setData(friends)
        }
    }

    /**
     * The message is ignored, so an error looks the same as the idle empty page.
     */
    private fun handleErrorState(message: String?) {
        if (flipper.displayedChild != EMPTY_FLIPPER_POSITION)
            flipper.displayedChild = EMPTY_FLIPPER_POSITION
    }

    private fun handleLoadingState() {
        if (flipper.displayedChild != LOADING_FLIPPER_POSITION)
            flipper.displayedChild = LOADING_FLIPPER_POSITION
    }

    private fun askPermissionAndUploadContactList() {
        if (hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            uploadContactList()
        } else {
            requestContactPermission.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun uploadContactList() {
        val telephonyManager =
                requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The region comes from the current network's country code as reported by
        // TelephonyManager, not from the contacts themselves.
        val region = telephonyManager.networkCountryIso
        val contacts = requireActivity().getContacts()
        inviteFriendsViewModel.uploadContactList(region, contacts)
    }
}
