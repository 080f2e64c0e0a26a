package com.valvilix.cappuccino.timeline.player.media.library

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Representation of a State for this [PlayerSource]
 *
 * State can be one of:
 * - [STATE_CREATED]
 * - [STATE_INITIALIZING]
 * - [STATE_INITIALIZED]
 * - [STATE_ERROR]
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(STATE_CREATED, STATE_INITIALIZING, STATE_INITIALIZED, STATE_ERROR)
annotation class State
