/*
 * Carries a message describing a playback error reported by the player.
 */
package com.valvilix.cappuccino.player

class MediaPlayerException(message: String) : Exception(message)
