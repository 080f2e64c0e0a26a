/*
 * Shows the group's baristas and lets the user leave the group. After injection and a check that
 * the host implements Listener, onViewCreated looks up the views, wires the adapter and settings
 * icon, then observes BaristasViewModel.baristas. Each BaristasViewState toggles the progress bar,
 * loading message and list, submits rows to MenuAdapter, shows a snackbar on Error, or hands
 * control to the host on NoGroup. Leaving takes two steps: the settings popup, then a confirmation
 * dialog whose positive button calls viewModel.leaveGroup.
 */
package com.valvilix.cappuccino.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.menu.presentation.BaristaModelView
import com.valvilix.cappuccino.menu.presentation.BaristasViewModel
import com.valvilix.cappuccino.menu.presentation.BaristasViewModelFactory
import com.valvilix.cappuccino.menu.presentation.BaristasViewState
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class MenuFragment : Fragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach; initViewModel needs it to build the view
     * model.
     */
    @Inject lateinit var viewModelFactory: BaristasViewModelFactory

    private lateinit var viewModel: BaristasViewModel

    private lateinit var container: ConstraintLayout
    private lateinit var settingsIcon: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarMessage: TextView
    private lateinit var recyclerView: RecyclerView

    /**
     * The host activity, stored in onAttach; NoGroup states are forwarded to it through joinGroup.
     */
    private lateinit var listener: Listener

    /**
     * Created in initViews before the observer is registered, so the safe call in populateList
     * finds it set.
     */
    private var menuAdapter : MenuAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before anything else in onAttach, so viewModelFactory is already set by
        // onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A host that does not implement Listener fails here at attach time, not later when a
        // NoGroup state arrives.
        if(context !is Listener) {
            throw IllegalStateException("Parent activity should implement Listener")
        }
        listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters: the observer registered last writes to the views and adapter that
        // the first two calls set up.
        bindViews(view)
        initViews()
        initViewModel()
    }

    private fun bindViews(view: View) {
        titleTextView = view.findViewById(R.id.menu_title)
        subtitleTextView = view.findViewById(R.id.menu_subtitle)
        recyclerView = view.findViewById(R.id.menu_list)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBarMessage = view.findViewById(R.id.loading_title)
        container = view.findViewById(R.id.container)
        settingsIcon = view.findViewById(R.id.settings_icon)
    }

    private fun initViews() {
        titleTextView.text = getString(R.string.menu_title)
        subtitleTextView.setText(R.string.menu_subtitle)
        menuAdapter = MenuAdapter()
        recyclerView.adapter = menuAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        settingsIcon.setOnClickListener {
            openSettingsMenu()
        }
    }

    private fun initViewModel() {
        // Passing this scopes the view model to the fragment, so it survives configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BaristasViewModel::class.java)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is added again for a new view.
        viewModel.baristas.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is BaristasViewState.Loading -> {
                    // With a message, the list is hidden and the text shown. Without one, only the
                    // text is hidden and the list keeps its current visibility.
                    state.message?.let {
                        progressBarMessage.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        progressBarMessage.text = getString(it)
                    } ?: run {
                        progressBarMessage.visibility = View.GONE
                    }
                    progressBar.visibility = View.VISIBLE
                }
                is BaristasViewState.Error -> {
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    progressBarMessage.visibility = View.GONE
                    // A null message falls back to default_error, so every Error state shows a
                    // snackbar.
                    state.message?.let {
                        showError(getString(it))
                    } ?: run {
                        showError(getString(R.string.default_error))
                    }
                }
                // An empty list clears rows left from earlier Content and hides the progress
                // views.
                BaristasViewState.Empty -> {
                    populateList(emptyList<BaristaModelView>())
                }
                is BaristasViewState.Content -> {
                    populateList(state.data)
                }
                // Hides only the loading text, then hands control to the host.
                BaristasViewState.NoGroup -> {
                    progressBarMessage.visibility = View.GONE
                    leaveGroup()
                }
            }
        })
    }

    private fun populateList(list: List<BaristaModelView>) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        progressBarMessage.visibility = View.GONE
        // submitList diffs against the current rows, so only changed items rebind.
        menuAdapter?.submitList(list)
    }

    private fun openSettingsMenu() {
        val menu = PopupMenu(context, settingsIcon)
        menu.menuInflater.inflate(R.menu.settings_cappuccino, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.leave_group -> {
                    askLeaveConfirmation()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }
        menu.show()
    }

    private fun leaveGroup() {
        // Delegates to the host's joinGroup.
        listener.joinGroup()
    }

    private fun showError(message: String) {
        // Each message shown is also written to the Crashlytics log.
        FirebaseCrashlytics.getInstance().log("Music Screen - error - $message")
        val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun askLeaveConfirmation() {
        // The negative button does nothing, so the dialog closes and the user stays in the group.
        AlertDialog
                .Builder(requireContext())
                .setTitle(R.string.leave_group_confirmation_title)
                .setMessage(R.string.leave_group_confirmation_message)
                .setPositiveButton(R.string.leave_group_confirmation_positive) { _, _ ->
                    viewModel.leaveGroup()
                }
                .setNegativeButton(R.string.leave_group_confirmation_negative) { _, _ -> }
                .create()
                .show()
    }

    companion object {
        fun newInstance() = MenuFragment()
    }

    /**
     * Must be implemented by the host activity, as enforced in onAttach.
     */
    interface Listener {
        fun joinGroup()
    }
}
