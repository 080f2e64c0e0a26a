/*
 * Maps player positions onto the timelines of currentCappuccino, which must be set before
 * positions mean anything. nextPosition and previousPosition compute seek targets for fast-forward
 * and rewind. updateDuration receives the position once a second during playback; on entering a
 * new timeline it marks that bean STARTED and the previous bean LISTENED through ReadBeanUseCase
 * on an IO coroutine.
 */
package com.valvilix.cappuccino.player

import com.valvilix.cappuccino.cappuccino.domain.PlayedStatus
import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Timeline
import com.valvilix.cappuccino.core.domain.model.TimelineType

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
class UserBeanStatusService @Inject constructor(
    val readBeanUseCase: ReadBeanUseCase
) {

    /**
     * Replaced by a new Job on each status update; coroutineContext reads it, so it has to be
     * assigned before use.
     */
    private var job: Job? = null
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job!!

    var currentCappuccino: Cappuccino? = null
    private var currentTimeline: Timeline? = null

    /**
     * Finds the timeline containing the position and returns the next one's start, or the end of
     * the last one. A missing start or duration on any item reached before the match returns null
     * from the whole method. Example: timelines 0–5000 and 5000–9000 at position 6000 gives the
     * second, which is last, so 9000.
     */
    fun nextPosition(currentPosition: Long): Long? {
        currentCappuccino?.timelines?.run {
            if (isEmpty())
                return null

            // Falls back to the last timeline that started before the position
            var timelineItem = firstOrNull()
            val currentItem = currentCappuccino?.timelines?.firstOrNull {
                val start = it.start ?: return null
                val duration = it.duration ?: return null
                val end = start + duration
                if (start < currentPosition)
                    timelineItem = it
                start <= currentPosition && end >= currentPosition
            } ?: timelineItem

            currentItem?.let { timeline ->
                val index = indexOf(timeline)
                return if (index < size - 1) {
                    this[index + 1].start
                } else {
                    (timeline.start ?: 0) + (timeline.duration ?: 0)
                }
            }
        }

        return null
    }

    /**
     * Returns 0 before the first timeline starts. Within the first 1000 ms of a timeline it
     * returns the previous timeline's start, 0 at index 1 and null at index 0; later in a timeline
     * it returns that timeline's own start. Example: at 7000 with a timeline starting at 5000,
     * 2000 ≥ 1000 gives 5000; at 5400 that timeline is at index 1, so 0.
     */
    fun previousPosition(currentPosition: Long): Long? {
        currentCappuccino?.timelines?.run {
            if (isEmpty())
                return null

            val firstStartTime = firstOrNull()?.start ?: return null

            if (firstStartTime > currentPosition) {
                return 0
            } else {
                // Falls back to the last timeline that started before the position
                var timelineItem = firstOrNull()
                val currentItem = currentCappuccino?.timelines?.firstOrNull {
                    val start = it.start ?: return null
                    val duration = it.duration ?: return null
                    val end = start + duration
                    if (start < currentPosition)
                        timelineItem = it
                    start <= currentPosition && end >= currentPosition
                } ?: timelineItem

                currentItem?.let {
                    val timelineItemStart = it.start ?: return 0

                    if (currentPosition - timelineItemStart < 1000) {
                        return if (indexOf(it) == 1) {
                            0
                        } else if (indexOf(it) >= 1) {
                            this[indexOf(it) - 1].start
                        } else {
                            null
                        }
                    } else {
                        return it.start
                    }
                }
            }
        }

        return null
    }

    /**
     * Acts only when the position falls in a different timeline from last time; a position in no
     * timeline leaves currentTimeline unchanged. As in the seek methods, a missing start or
     * duration before the match ends the call.
     */
    fun updateDuration(currentPosition: Long) {
        currentCappuccino?.timelines?.run {

            val timelineItem = currentCappuccino?.timelines?.firstOrNull {
                val start = it.start ?: return
                val duration = it.duration ?: return
                val end = start + duration
                start <= currentPosition && end >= currentPosition
            }

            timelineItem?.let {
                if (currentTimeline != it) {
                    updateBeanListenStatus(it.beanId, PlayedStatus.STARTED)
                    setPreviousBeanAsListened(it, this)
                }
                currentTimeline = it
            }
        }
    }

    /**
     * Marks the item just before the newly entered one as LISTENED, and only if its type is BEAN;
     * the first item has no predecessor.
     */
    private fun setPreviousBeanAsListened(
        timelineItem: Timeline,
        timelines: List<Timeline>
    ) {
        val index = currentCappuccino?.timelines?.indexOf(timelineItem)

        val previousTimeline =
            if (currentCappuccino?.timelines == null || index == null || index == 0)
                null
            else
                timelines[index - 1]

        previousTimeline?.run {
            when (type) {
                TimelineType.BEAN -> {
                    updateBeanListenStatus(beanId, PlayedStatus.LISTENED)
                }
                else -> Unit
            }
        }
    }

    /**
     * Blank ids are skipped. Each call starts an independent coroutine on Dispatchers.IO, and
     * earlier ones are neither awaited nor cancelled.
     */
    private fun updateBeanListenStatus(beanId: String, status: PlayedStatus) {
        if (beanId.isBlank()) return

        job = Job()
        CoroutineScope(coroutineContext).launch {
            readBeanUseCase.get(beanId, status)
        }
    }
}
