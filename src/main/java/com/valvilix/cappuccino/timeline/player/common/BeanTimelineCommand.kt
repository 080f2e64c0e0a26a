package com.valvilix.cappuccino.timeline.player.common

/**
 * Custom commands sent to BeanTimelineService through [BeanTimelineServiceConnection.sendCommand].
 * Extras, as the senders put them:
 * - [RELOAD]: "locked" (Boolean) and either "timeline" (Boolean) or "groupId" (String); the timeline
 *   itself is read from BeanTimelineStore.
 * - [REFRESH]: "beansTimeline" (Parcelable BeanTimeline).
 * - [SET_PLAYBACK_SPEED]: "PLAYBACK_SPEED" (Float).
 * - [UNLOCK], [CLEAR]: none.
 */
object BeanTimelineCommand {
    const val RELOAD = "com.valvilix.cappuccino.timeline.player.RELOAD"
    const val REFRESH = "com.valvilix.cappuccino.timeline.player.REFRESH"
    const val UNLOCK = "com.valvilix.cappuccino.timeline.player.UNLOCK"
    const val CLEAR = "com.valvilix.cappuccino.timeline.player.CLEAR"
    const val SET_PLAYBACK_SPEED = "com.valvilix.cappuccino.timeline.player.SET_PLAYBACK_SPEED"

    const val EXTRA_TIMELINE = "timeline"
    const val EXTRA_GROUP_ID = "groupId"
    const val EXTRA_LOCKED = "locked"
    const val EXTRA_BEANS_TIMELINE = "beansTimeline"
    const val EXTRA_PLAYBACK_SPEED = "PLAYBACK_SPEED"
}
