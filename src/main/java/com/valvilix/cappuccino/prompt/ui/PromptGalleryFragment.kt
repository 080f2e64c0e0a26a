/*
 * Runs a bottom-sheet picker of prompt suggestions. onAttach injects the view-model factory and
 * takes the host as the click listener. onViewCreated finds the views, builds the view model and
 * observes its state, switching between the progress bar, the error text and the data. Each data
 * state rebuilds both lists. The horizontal filter row passes each picked category to the
 * suggestion adapter's filter. The suggestion list reports a picked text to the listener and
 * closes the sheet.
 */
package com.valvilix.cappuccino.prompt.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.PromptCategory
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery
import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewModel
import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewModelFactory
import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewState
import com.valvilix.cappuccino.prompt.ui.adapter.PromptFilterAdapter
import com.valvilix.cappuccino.prompt.ui.adapter.PromptSuggestionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Sheet of prompt suggestions (GET v2/prompt/gallery), filtered by category. A picked suggestion
 * goes to the host activity's [OnModalPromptClickListener] and closes the sheet.
 */
class PromptGalleryFragment : BottomSheetDialogFragment() {

    interface OnModalPromptClickListener {
        fun onPromptClicked(prompt: String)
    }

    /**
     * Set in onAttach by AndroidSupportInjection and read in onViewCreated, so it is ready before
     * its first use.
     */
    @Inject
    lateinit var viewModelFactory: PromptGalleryViewModelFactory

    /**
     * Scoped to this fragment through ViewModelProvider(this, …), so the same instance comes back
     * for as long as the fragment lives.
     */
    private lateinit var viewModel: PromptGalleryViewModel

    private var listener: OnModalPromptClickListener? = null

    private lateinit var filterList: RecyclerView
    private lateinit var suggestionList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var errorText: TextView

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any base-class
        // attach work.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Null when the host doesn't implement the interface. A pick then only dismisses the
        // sheet.
        listener = context as? OnModalPromptClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prompt_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterList = view.findViewById(R.id.prompt_gallery_filters)
        suggestionList = view.findViewById(R.id.prompt_gallery_list)
        progressBar = view.findViewById(R.id.prompt_gallery_progress_bar)
        errorText = view.findViewById(R.id.prompt_gallery_error)
        filterList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        suggestionList.layoutManager = LinearLayoutManager(requireContext())

        viewModel = ViewModelProvider(this, viewModelFactory)[PromptGalleryViewModel::class.java]
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and never
        // touches the lateinit views after that.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            progressBar.isVisible = state is PromptGalleryViewState.Loading
            errorText.isVisible = state is PromptGalleryViewState.Error
            when (state) {
                is PromptGalleryViewState.Loading -> Unit
                is PromptGalleryViewState.Data -> showGallery(state.promptGallery)
                is PromptGalleryViewState.Error -> {
                    // Falls back to default_error when the failure carries no localized message.
                    errorText.text = state.failure.localizedMessage ?: getString(R.string.default_error)
                }
            }
        }
    }

    private fun showGallery(gallery: PromptGallery) {
        // A new pair of adapters is built on every Data state, replacing the earlier pair along
        // with its filter selection.
        val suggestionAdapter = PromptSuggestionAdapter(gallery.list) { suggestion ->
            listener?.onPromptClicked(suggestion.text)
            dismiss()
        }
        // Category "0" is the filter adapter's first, pre-selected row: every suggestion.
        val categories = listOf(PromptCategory(ALL_CATEGORY_ID, getString(R.string.prompt_gallery_all), null)) +
            gallery.categories
        filterList.adapter = PromptFilterAdapter(categories) { category ->
            suggestionAdapter.filter(category)
        }
        suggestionList.adapter = suggestionAdapter
    }

    private companion object {
        const val ALL_CATEGORY_ID = "0"
    }
}
