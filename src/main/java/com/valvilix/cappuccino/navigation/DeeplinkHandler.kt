/*
 * Turns an extras bundle into an Intent for MainActivity. handle reads the "capp.link" string, and
 * handleDeepLink checks it against a group/bean/reaction link pattern. It then copies the link's
 * path segments into a "groupId" extra and an optional "beanId" extra. A null result means there
 * is nothing to open.
 */
package com.valvilix.cappuccino.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.valvilix.cappuccino.main.ui.MainActivity
import java.util.regex.Pattern
import timber.log.Timber

object DeeplinkHandler {

    fun handle(context: Context, extras: Bundle?): Intent? {
        return extras?.getString("capp.link")?.let { handleDeepLink(context, it) }
    }

    private fun handleDeepLink(context: Context, cappLink: String): Intent? {
        // find accepts the pattern anywhere inside the string, so text before or after a matching
        // link still passes.
        val matcher = Pattern.compile("""cappuccinofm:\/\/group\/[A-Za-z0-9:-]+\/bean\/[A-Za-z0-9:-]+\/reaction""").matcher(cappLink)
        if (!matcher.find()) {
            return null
        }

        val deepLinkData = Uri.parse(cappLink)
        Timber.d("${deepLinkData.pathSegments} [${deepLinkData.pathSegments.size}]")

        if (deepLinkData.pathSegments.size <= 1) {
            Timber.d("no group in the deeplink nothing to handle")
            return null
        }

        val groupId = deepLinkData.pathSegments[0]
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("groupId", groupId)

        if (deepLinkData.pathSegments[1] == "bean" && deepLinkData.pathSegments.size > 2) {
            intent.putExtra("beanId", deepLinkData.pathSegments[2])
        }

        return intent
    }
}
