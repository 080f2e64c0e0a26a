package com.valvilix.cappuccino.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the SMS app on a new message to phone, with message as its text.
 */
fun Context.sendSMS(phone: String, message: String) {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).putExtra("sms_body", message))
}

@JvmName("sendSMSFrom")
fun sendSMS(context: Context, phone: String, message: String) = context.sendSMS(phone, message)
