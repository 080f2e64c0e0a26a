/*
 * Collects a group name and passes it to a view model shared with the host activity, then tells
 * that activity when the group has been created. onAttach runs first: it injects dependencies,
 * gets the activity-scoped CreateGroupViewModel, observes its state and requires the activity to
 * implement Listener. onViewCreated then binds the views and wires up input handling. The name can
 * be submitted from the button or the keyboard's send action, and both trim it first. State
 * updates switch between showing the button and the progress bar.
 */
package com.valvilix.cappuccino.creategroup.ui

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
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModel
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewState
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment

class CreateGroupNameFragment : DaggerFragment() {
    /**
     * Holds the last value passed to setLoading; the send action checks it so no second request
     * starts while one is in progress.
     */
    private var isLoading = false

    private lateinit var scrollView: ScrollView
    private lateinit var container: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var textInputName: TextInputEditText
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var button: MaterialButton
    private lateinit var progressBar: ProgressBar

    private lateinit var listener: Listener
    lateinit var viewModel: CreateGroupViewModel

    companion object {
        /**
         * The arguments bundle is empty, so arguments is simply non-null.
         */
        fun newInstance(): CreateGroupNameFragment {
            val addProfileFragment = CreateGroupNameFragment()
            val args = Bundle()
            addProfileFragment.arguments = args
            return addProfileFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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

        // Using the activity as the ViewModelStoreOwner gives this fragment the same view model
        // instance as the activity, so it outlives this fragment.
        if (context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(CreateGroupViewModel::class.java)
        } else {
            throw Exception("Invalid Activity")
        }

        // Any state other than GroupCreating or GroupCreated ends the loading display.
        viewModel.state.observe(this, Observer {
            when (it) {
                is CreateGroupViewState.GroupCreating -> setLoading(true)
                is CreateGroupViewState.GroupCreated -> listener.groupCreated()
                else -> setLoading(false)
            }
        })

        // The listener must be the activity itself; any other host makes attach fail.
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
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text enables the button here, while the send action below
                // requires non-blank text.
                button.isEnabled = textInputName.text.isNullOrEmpty().not()
            }
        })
        // Starts disabled because the field begins empty and onTextChanged has not fired yet.
        button.isEnabled = false
        button.setOnClickListener {
            // isLoading is not checked here because the button is GONE while loading.
            viewModel.createGroup(textInputName.text.toString().trim())
            hideKeyboard()
        }

        textInputName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The 500 ms delay lets the scroll happen after the layout has had time to change.
                scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
            }
        }

        textInputName.setOnClickListener {
            scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
        }

        // Returning true consumes the action; false leaves it to default handling.
        textInputName.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && !isLoading && textInputName.text.toString().isNotBlank()) {
                viewModel.createGroup(textInputName.text.toString().trim())
                hideKeyboard()
                return@OnEditorActionListener true
            } else {
                return@OnEditorActionListener false
            }
        })

        // Focus comes after 200 ms and the scroll 500 ms after that, so it lands about 700 ms
        // after initViews.
        textInputName.postDelayed({
            textInputName.requestFocus()
            scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
        }, 200)

        showKeyboard(textInputName)
    }

    private fun showKeyboard(input: EditText) {
        // Runs during view setup, when the fragment is attached and context is non-null, which the
        // non-null cast needs.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.requestFocus()
        imm.showSoftInput(input, 0)
    }

    private fun hideKeyboard() {
        // The safe cast and safe call make this a no-op when the fragment has no context.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(textInputName.windowToken, 0)
    }

    private fun setLoading(value: Boolean) {
        // Visibility changes only on a real transition, so repeated states with the same value do
        // nothing.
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

    /**
     * Implemented by the host activity; groupCreated is called each time the observed state is
     * GroupCreated.
     */
    interface Listener {
        fun groupCreated()
    }
}
