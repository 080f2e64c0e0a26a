/*
 * Opens the user's email app with a recipient, a subject and an HTML body already filled in.
 */
package com.valvilix.cappuccino.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import com.valvilix.cappuccino.BuildConfig
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.utils.deviceName

fun Activity.intentEmail(
    email: String?,
    title: String?,
    body: String = "",
    type: String = "text/html"
) {
    // SENDTO with a bare "mailto:" URI limits the handlers to email apps.
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        // EXTRA_EMAIL expects an array, so the single address is wrapped, even when it is null.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(
            Intent.EXTRA_TEXT,
            Html.fromHtml(
                body.ifEmpty {
                    getString(
                        R.string.contact_body,
                        BuildConfig.VERSION_NAME,
                        deviceName
                    )
                },
                Html.FROM_HTML_MODE_LEGACY
            )
        )
    }.run {
        startActivity(this)
    }
}
