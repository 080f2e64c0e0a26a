/*
 * Bottom sheet that shows a title and a string list taken from its arguments, passes the tapped
 * row's position to the host and then closes. The host context must implement
 * OnModalListItemClickListener, or onAttach throws. onViewCreated finds the views and reads the
 * arguments. onActivityCreated then builds the adapter from that list, so it depends on
 * onViewCreated having run first. A tap goes from the adapter to onClick, then to the host
 * listener, and then the sheet dismisses itself.
 */
package com.valvilix.cappuccino.core.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ModalListBottomSheetDialogFragment : BottomSheetDialogFragment(), ModalListAdapter.ClickListener {

    lateinit var recyclerview: RecyclerView
    lateinit var title: TextView
    lateinit var list: Array<String>
    lateinit var listener: OnModalListItemClickListener

    companion object {
        const val ARGS_TITLE = "title"
        const val ARGS_LIST = "list"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_bottom_modal_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerview = view.findViewById(R.id.modal_recyclerview)
        title = view.findViewById(R.id.modal_title)
        // A missing ARGS_TITLE argument leaves the title empty.
        title.text = arguments?.getString(ARGS_TITLE) ?: ""
        // ARGS_LIST must be set, because a null result cannot be cast to the non-null
        // Array<String>.
        list = arguments?.getStringArray(ARGS_LIST) as Array<String>
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnModalListItemClickListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnModalListItemClickListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The recyclerview and list fields used here were set in onViewCreated.
        recyclerview.layoutManager = LinearLayoutManager(context)
        val adapter = ModalListAdapter(list, this)
        recyclerview.adapter = adapter
    }

    override fun onClick(position: Int) {
        listener.onModalItemClick(position)
        // The host is notified before the sheet dismisses, so it gets the position first.
        dismiss()
    }

    interface OnModalListItemClickListener {
        fun onModalItemClick(position: Int)
    }
}
