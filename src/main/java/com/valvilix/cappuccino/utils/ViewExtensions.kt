/*
 * Extension helpers for views, independent of one another and sharing no state. They cover
 * inflating into a parent, toggling visibility and hiding the soft keyboard. Avatars load through
 * Coil from a local file first, then a Firebase reference via the FireCoil loader, and otherwise
 * fall back to the placeholder resource. Bitmaps and URIs load through Glide with a cream color
 * placeholder.
 */
package com.valvilix.cappuccino.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import coil.load
import coil.transform.CircleCropTransformation

import com.bumptech.glide.Glide
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.google.android.material.imageview.ShapeableImageView

import io.github.rosariopfernandes.firecoil.FireCoil

/**
 * With attachToRoot false, the parent only supplies layout params and the caller must add the
 * returned view; with true, inflate returns the parent instead.
 */
fun ViewGroup.inflateFromParent(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}


/**
 * Set the [text] but if it's null or blank the TextView will be invisible (it still takes space in the root)
 */
fun TextView.setTextOrInvisible(text: String?) {
    // A non-blank text makes the view VISIBLE again, so a reused view shows it. On
    // null or blank, the previous text is also kept.
    if (text.isNullOrBlank()) {
        visibility = View.INVISIBLE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/**
 * Load image using Coil
 */
fun UserAvatar.loadInto(view: ShapeableImageView,
                        @DrawableRes placeholder: Int = R.drawable.default_avatar) {
    // The file takes priority, so if both sources are set only the file is loaded.
    if (file != null) {
        view.load(file) {
            crossfade(true)
            placeholder(placeholder)
            transformations(CircleCropTransformation())
            placeholder(placeholder)
        }
    } else if(firebaseReference != null){
        // The FireCoil loader lets Coil resolve the Firebase reference.
        view.load(firebaseReference, FireCoil.loader(view.context)) {
            crossfade(true)
            placeholder(placeholder)
            transformations(CircleCropTransformation())
            placeholder(placeholder)
        }
    } else {
        // With no source, the placeholder is set directly, with no crossfade or circle crop.
        view.setImageResource(placeholder)
    }
}


fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the layout space, unlike INVISIBLE in setTextOrInvisible.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * If the cast fails, nothing happens; the view's window token picks which window's keyboard is
 * hidden.
 */
fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

//Glide
fun ImageView.loadImage(bitmap: Bitmap){
    // Glide.with(this) ties the request to the view's lifecycle.
    Glide.with(this)
        .load(bitmap)
        .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.cream)))
        .into(this)
}

fun ImageView.loadImage(uri: Uri){
    Glide.with(this)
        .load(uri)
        .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.cream)))
        .into(this)
}

fun EditText.multilineIme(action: Int, maxLines: Int = 3) {
    imeOptions = action
    inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
    // Turning off horizontal scrolling makes text wrap, so the field grows up to maxLines lines
    // (default 3).
    setHorizontallyScrolling(false)
    setMaxLines(maxLines)
}
