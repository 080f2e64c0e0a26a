/*
 * Receives the archive item whose row's play button was tapped.
 */
package com.valvilix.cappuccino.like.ui

import com.valvilix.cappuccino.like.presentation.ArchiveCappuccinoModelView

interface PlayPauseListener {
    fun play(item: ArchiveCappuccinoModelView)
}
