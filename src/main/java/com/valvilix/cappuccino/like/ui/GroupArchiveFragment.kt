/*
 * Shows a group's archive list under a collapsing toolbar and plays a chosen item through a media
 * controller that the host activity provides. The group id from the arguments goes to the view
 * model factory, and the observed view states drive the progress bar, the adapter list and an
 * error snackbar. Tapping an item either toggles the current playback or fetches a URI on the IO
 * dispatcher and passes it to the activity's startMediaUrl on the main thread. A
 * MediaControllerCompat callback copies playback state into the view model and sets or clears the
 * screen's keep-on flag. onAttach must succeed before any listener call, because the host has to
 * implement Listener.
 */
package com.valvilix.cappuccino.like.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.like.presentation.ArchiveCappuccinoModelView
import com.valvilix.cappuccino.like.presentation.GroupArchiveViewModel
import com.valvilix.cappuccino.like.presentation.GroupArchiveViewModelFactory
import com.valvilix.cappuccino.like.presentation.GroupArchiveViewState
import com.valvilix.cappuccino.utils.isPlaying
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GroupArchiveFragment : Fragment(), PlayPauseListener {
    @Inject
    lateinit var viewModelFactory: GroupArchiveViewModelFactory

    internal lateinit var viewModel: GroupArchiveViewModel

    private lateinit var toolbar: MaterialToolbar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var adapter: GroupArchiveAdapter

    private var playerCallback: MediaControllerCompat.Callback? = null
    /**
     * Overwritten with the raw playback state on every state-change callback.
     */
    private var previousPlayingState: Int? = null
    internal lateinit var listener: Listener

    /**
     * Set true by onSessionReady and reset to false when playback reaches STATE_STOPPED.
     */
    private var isInit = false
    /**
     * Becomes true on the first play tap, so onDestroyView stops playback only if this screen
     * started it.
     */
    private var hasPlayed = false
    /**
     * Holds the running URI lookup, so a newer tap can cancel it and only the latest item reaches
     * the player.
     */
    private var gettingCappuccinoUrlJob: Job? = null

    lateinit var groupId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_group_archive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set before initViewModel uses it.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)

        // getString with a default returns "" when the key is missing, so error fires only when
        // the arguments bundle itself is null.
        groupId = arguments?.getString(ARGS_GROUP_ID, "") ?: error("Group id must be defined")

        bindViews(view)
        initViews()
        // Runs after initViews because the observer touches adapter and progressBar, which must
        // already be bound.
        initViewModel()
        requireActivity().window.statusBarColor = resources.getColor(R.color.dusk_two, null)
    }

    override fun onResume() {
        super.onResume()
        // playerCallback stays null until the first initPlayer, so nothing is registered before
        // something has been played.
        playerCallback?.let { listener.mediaControllerCompat?.registerCallback(it) }
    }

    override fun onPause() {
        super.onPause()
        playerCallback?.let { listener.mediaControllerCompat?.unregisterCallback(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback that this screen started does not continue after its view is gone.
        if (hasPlayed) {
            listener.mediaControllerCompat?.transportControls?.stop()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener fails at attach with an IllegalStateException.
        if (context !is Listener) {
            error("Parent activity should implement Listener")
        }
        listener = context
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.archive_toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.archive_collapsing_toolbar)
        recyclerView = view.findViewById(R.id.archive_recycler_view)
        progressBar = view.findViewById(R.id.archive_progress_bar)
    }

    private fun initViews() {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.group_archive_title)
        toolbar.setNavigationOnClickListener {
            // Pauses playback before the activity closes, so audio does not keep going after the
            // back navigation.
            listener.mediaControllerCompat?.transportControls?.pause()
            activity?.finish()
        }
        collapsingToolbarLayout.title = getString(R.string.group_archive_title)
        adapter = GroupArchiveAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // With no item animator, submitted lists update without change animations.
        recyclerView.itemAnimator = null
    }

    private fun initViewModel() {
        // The factory must hold the id before the provider builds the model. On recreation the
        // provider returns the existing model, so the id matters only at first creation.
        viewModelFactory.groupId = groupId
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(GroupArchiveViewModel::class.java)
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state is GroupArchiveViewState.Loading) {
                    showLoading()
                } else if (state is GroupArchiveViewState.Data) {
                    progressBar.hide()
                    adapter.submitList(state.list)
                } else if (state is GroupArchiveViewState.Error) {
                    showError(state.failure)
                }
            }
        )
    }

    private fun showLoading() {
        progressBar.show()
    }

    private fun showError(failure: Failure) {
        progressBar.hide()
        // With only an else branch, every Failure maps to the same loading-error text.
        val message = when (failure) {
            else -> getString(R.string.archive_error_loading)
        }
        Snackbar.make(
            requireView()
                .findViewById<ViewGroup>(R.id.archive_container),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun play(item: ArchiveCappuccinoModelView) {
        Amplitude.getInstance().logEvent("play_cappuccino_history")
        hasPlayed = true
        // Tapping the item that is already loaded toggles pause and play. Any other item triggers
        // a new URI lookup.
        if (item.id == viewModel.currentPlayingId) {
            toggleCurrentlyPlaying()
        } else {
            startPlaying(item)
        }
    }

    private fun toggleCurrentlyPlaying() {
        if (listener.mediaControllerCompat?.isPlaying() == true) {
            listener.mediaControllerCompat?.transportControls?.pause()
        } else {
            Amplitude.getInstance().logEvent("play_bean")
            listener.mediaControllerCompat?.transportControls?.play()
        }
    }

    private fun startPlaying(item: ArchiveCappuccinoModelView) {
        gettingCappuccinoUrlJob?.cancel()
        gettingCappuccinoUrlJob = lifecycleScope.launch(Dispatchers.IO) {
            // A null URI ends the coroutine quietly, leaving the player untouched.
            val uri = viewModel.getCappuccinoUri(item) ?: return@launch
            // The player setup and the listener call switch back to the main thread before they
            // touch the media controller.
            withContext(Dispatchers.Main) {
                initPlayer()
                listener.startMediaUrl(uri.toString(), true, item.id, viewModel.groupId)
            }
        }
    }

    internal fun initPlayer() {
        // The old callback is removed before it is replaced, so at most one callback from this
        // fragment stays registered.
        playerCallback?.let { listener.mediaControllerCompat?.unregisterCallback(it) }
        playerCallback = object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                super.onPlaybackStateChanged(state)
                val isPlaying = listener.mediaControllerCompat?.isPlaying() == true
                state?.state.takeUnless { it == previousPlayingState }.let {
                    previousPlayingState = state?.state
                }
                // The screen stays on only while the controller reports that it is playing.
                if (isPlaying) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                when (state?.state) {
                    PlaybackStateCompat.STATE_STOPPED -> {
                        isInit = false
                        // On stop the session counts as uninitialised again, and the view model is
                        // told so that it can reset its current item.
                        viewModel.stop()
                    }
                }
                // A null state is passed on as -1.
                viewModel.setPlayState(state?.state ?: -1)

                // Playback errors with a message are written to the Crashlytics log.
                if (state?.state == PlaybackStateCompat.STATE_ERROR) {
                    state.errorMessage?.toString()?.let {
                        FirebaseCrashlytics.getInstance().log("Music Screen - error - $it")
                    }
                }
            }

            override fun onSessionReady() {
                super.onSessionReady()
                Timber.d("Session ready")
                FirebaseCrashlytics.getInstance().log("Music Screen - session ready")
                // Marks the session as usable. The flag is cleared again on STATE_STOPPED.
                isInit = true
            }
        }
        playerCallback?.let { listener.mediaControllerCompat?.registerCallback(it) }
    }

    companion object {
        private const val ARGS_GROUP_ID = "group_id"

        /**
         * Puts the group id into the arguments under ARGS_GROUP_ID, which onViewCreated reads
         * back.
         */
        fun newInstance(groupdId: String) = GroupArchiveFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_GROUP_ID, groupdId)
            }
        }
    }

    /**
     * The hosting activity must implement this. It owns the media controller and starts the
     * playback of URLs for this fragment.
     */
    interface Listener {
        fun startMediaUrl(url: String, withPlay: Boolean, cappuccinoId: String, groupId: String)

        val mediaControllerCompat: MediaControllerCompat?
    }
}
