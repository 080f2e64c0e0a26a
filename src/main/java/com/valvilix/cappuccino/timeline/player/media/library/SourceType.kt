package com.valvilix.cappuccino.timeline.player.media.library

/**
 * Either the whole playlist or one group, selected by groupId.
 */
sealed class SourceType {
    object Playlist : SourceType()
    class Group(val groupId: String) : SourceType()
}
