package com.valvilix.cappuccino.player

/**
 * Reusing this one id makes later notifications replace the now-playing one.
 */
const val NOW_PLAYING_NOTIFICATION_ID = 46137
