/*
 * Asks for a group name and submits it to the shared CreateGroupViewModel, either from the button
 * or from the keyboard's send action. In onAttach it takes the view model from the activity and
 * requires the activity to implement Listener. It then observes the view model's state, swapping
 * the button for a progress bar while a group is being created. When GroupCreated arrives it hands
 * control to the listener. After the view is inflated, bindViews must run before initViews, which
 * uses the bound fields.
 */
package com.valvilix.cappuccino.group.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.utils.scrollToBottom
import com.valvilix.cappuccino.group.presentation.CreateGroupViewModel
import com.valvilix.cappuccino.group.presentation.CreateGroupViewState
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment

class CreateGroupNameFragment : DaggerFragment() {

    companion object {
        fun newInstance(): CreateGroupNameFragment {
            val fragment = CreateGroupNameFragment()
            val args = Bundle()

            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var listener: Listener
    private lateinit var scrollView: ScrollView
    lateinit var viewModel: CreateGroupViewModel

    //Views
    private lateinit var container: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var textInputName: TextInputEditText
    private lateinit var button: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var textInputLayout: TextInputLayout

    private var isLoading = false
    /**
     * Only changes visibility when the value actually changes. isLoading is also checked by the
     * send action at 201.
     */
    private fun setLoading(value: Boolean) {
        if (value != isLoading) {
            if (value) {
                progressBar.visibility = View.VISIBLE
                button.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                button.visibility = View.VISIBLE
            }
        }
        isLoading = value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        if (context is FragmentActivity) {
            // Scoped to the activity's store, so this reuses the instance the activity and any
            // sibling fragments hold. No factory is passed here.
            viewModel = ViewModelProvider(context).get(CreateGroupViewModel::class.java)
            viewModel.state.observe(this, Observer { state ->
                if (state is CreateGroupViewState.GroupCreating) {
                    setLoading(true)
                } else if (state is CreateGroupViewState.GroupCreated) {
                    // Loading is not cleared here, so the progress bar stays visible until some
                    // later state arrives.
                    listener.groupCreated()
                } else {
                    // Every other state, including Error, ChooseName and the welcome and invite
                    // states, restores the button.
                    setLoading(false)
                }
            })
        } else {
            throw Exception("Invalid Activity")
        }

        // This check runs after the observer is registered, so a non-Listener activity still fails
        // inside onAttach.
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    private fun bindViews(view: View) {
        scrollView = view.findViewById(R.id.group_name_scroll_view)

        container = view.findViewById(R.id.group_name_login_container)
        titleView = view.findViewById(R.id.group_name_login_title)
        textInputName = view.findViewById(R.id.text_input_username)
        textInputLayout = view.findViewById(R.id.text_input_group_name_layout)
        button = view.findViewById(R.id.group_name_button)
        progressBar = view.findViewById(R.id.group_name_progress_bar)
    }

    private fun initViews() {
        textInputName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's whole text rather than s. Null text counts as empty.
                button.isEnabled = textInputName.text?.isNotEmpty() ?: false
            }
        })

        // Starts disabled because the watcher fires only on changes, not for the initial empty
        // field.
        button.isEnabled = false

        button.setOnClickListener {
            // This path has no isLoading check, because the button is GONE while loading.
            viewModel.createGroup(textInputName.text.toString().trim())
            hideKeyboard()
        }

        // One shared runnable, posted with a 500 ms delay on focus gain, on click, and after the
        // initial focus request.
        val scrollBottomRunnable = Runnable {
            scrollView.scrollToBottom()
        }

        textInputName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollView.postDelayed(scrollBottomRunnable, 500)
            }
        }

        textInputName.setOnClickListener {
            scrollView.postDelayed(scrollBottomRunnable, 500)
        }

        // Only IME_ACTION_SEND is consumed. Other actions return false and keep their default
        // handling.
        textInputName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!isLoading && button.isEnabled) {
                    viewModel.createGroup(textInputName.text.toString().trim())
                    hideKeyboard()
                }
                // Returns true even when the send is ignored, so the keyboard does nothing else
                // with it.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // After 200 ms, requesting focus also fires the focus listener. The scroll can therefore
        // be posted twice here, once by the listener and once directly.
        textInputName.postDelayed({
            textInputName.requestFocus()
            scrollView.postDelayed(scrollBottomRunnable, 500)
        }, 200)

        // Runs right away, before the delayed focus request above.
        showKeyboard(textInputName)
    }

    private fun showKeyboard(input: EditText) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.requestFocus()
        imm.showSoftInput(input, 0)
    }

    /**
     * The safe cast means nothing happens if the fragment has no context.
     */
    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(textInputName.windowToken, 0)
    }

    interface Listener {
        fun groupCreated()
    }
}
