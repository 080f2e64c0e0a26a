/*
 * Declares a shared position update interval of 100 milliseconds, or ten per second.
 */
package com.valvilix.cappuccino.timeline.presentation

const val POSITION_UPDATE_INTERVAL_MILLIS = 100L
