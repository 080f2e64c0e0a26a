package com.valvilix.cappuccino.recorder.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.valvilix.cappuccino.R

/**
 * Full-screen editor of the bean card text, shown over the recorder start screen while the user
 * writes: validate hands the text back, dismiss drops the edit.
 */
class EditTextOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ClickListener {
        fun dismiss()
        fun validate(text: String)
        fun randomPrompt()
        fun openPromptGallery()
    }

    private var listener: ClickListener? = null

    val textInputPrompt: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edit_text_overlay, this, true)
        textInputPrompt = findViewById(R.id.edit_text_overlay_input)
        // The layout's multi-line input wraps the text; the keyboard is told single-line so it offers Done.
        textInputPrompt.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        findViewById<TextView>(R.id.edit_text_overlay_cancel).setOnClickListener { listener?.dismiss() }
        findViewById<TextView>(R.id.edit_text_overlay_validate).setOnClickListener { validate() }
        findViewById<TextView>(R.id.edit_text_overlay_random).setOnClickListener { listener?.randomPrompt() }
        textInputPrompt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validate()
                true
            } else {
                false
            }
        }
        // Taps on the dimmed backdrop must not reach the card underneath.
        isClickable = true
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    /** Shows [text] in the editor, the cursor at its end. */
    fun bind(text: String?) {
        val value = text ?: ""
        if (textInputPrompt.text.toString() != value) {
            textInputPrompt.setText(value)
            textInputPrompt.setSelection(value.length)
        }
    }

    private fun validate() {
        listener?.validate(textInputPrompt.text.toString())
    }
}
