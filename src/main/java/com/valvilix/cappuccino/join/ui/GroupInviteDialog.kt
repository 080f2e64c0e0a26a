/*
 * Shows a dialog that asks for a numeric invite code and hands the typed text to a Listener when
 * OK is tapped. showDialog builds and shows the dialog, schedules showKeyboard and logs an
 * Analytics event on every opening. The OK handler calls the listener and then hideKeyboard.
 */
package com.valvilix.cappuccino.join.ui

import android.content.Context
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.core.utils.getPx
import com.google.android.material.textfield.TextInputEditText

class GroupInviteDialog {

    interface Listener {
        /**
         * Receives the raw field text, with no trimming or checks, so it can be empty.
         */
        fun joinGroupWithCode(inviteCode: String)
    }

    fun showDialog(context: Context, listener: Listener) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.invite_group_enter_code)

        // Set up the input
        val layout = LinearLayout(context)
        val input = TextInputEditText(context)
        // Specify the type of input expected
        input.inputType = InputType.TYPE_CLASS_NUMBER
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.setMargins(getPx(20), 0, getPx(20), 0)
        input.layoutParams = lp
        layout.addView(input)
        builder.setView(layout)

        // The listener gets the text before the keyboard is hidden. hideKeyboard takes the
        // activity from context, so a context that is not a FragmentActivity gives it a null
        // window token.
        builder.setPositiveButton(R.string.invite_ok) { _, _ ->
            listener.joinGroupWithCode(input.text.toString())
            hideKeyboard(context, context as? FragmentActivity)
        }
        builder.setNegativeButton(R.string.invite_cancel) { dialog, _ -> dialog.cancel() }
        builder.show()
        showKeyboard(context, input)
        Analytics.log(slug = "join_group_dialog")
    }

    fun showKeyboard(context: Context, input: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val delayMs = 500L
        // The 500 ms post runs after show() has returned. The keyboard is then toggled and focus
        // requested once the dialog is up. If there is no InputMethodManager, only the toggle is
        // skipped.
        input.postDelayed({
            imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            input.requestFocus()
        }, delayMs)
    }

    fun hideKeyboard(context: Context, activity: FragmentActivity?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(
                (activity?.currentFocus)?.windowToken
                , 0
        )
    }
}
