/*
 * Models the screen states a cappuccino view can show as a closed set of subclasses, so consumers
 * can branch over them exhaustively with when. Every state built with a Group passes that group's
 * id to the shared groupId.
 */
package com.valvilix.cappuccino.cappuccino.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.Timeline
import java.util.Date

/**
 * groupId is null whenever the state was built without a group.
 */
sealed class CappuccinoViewState(val groupId: String? = null) {
    /**
     * Passes no group upward, so groupId is always null for errors.
     */
    class Error(
        val failure: Failure
    ) : CappuccinoViewState()

    class Loading(
        val userName: String,
        val group: Group?=null,
        val groupName: String,
        val badgeCount: Int
    ) : CappuccinoViewState(group?.id)

    /**
     * As a data class, it compares by value, so a copy with only liked changed is a distinct but
     * comparable state.
     */
    data class CappuccinoModelView(
        val id: String,
        val url: String?,
        val name: String? = null,
        val date: Date? = null,
        val expire: Date? = null,
        val group: Group? = null,
        val timelines: List<Timeline>?=null,
        val badgeCount: Int = 0,
        val hasPrompts: Boolean = false,
        val liked: Boolean = false
    ) : CappuccinoViewState(group?.id)

    /**
     * interval defaults to null when unknown.
     */
    class NoFirstCappuccinoFirstTime(
        val interval: Long? = null,
        val group: Group? = null,
        val badgeCount: Int = 0
    ) : CappuccinoViewState(group?.id)

    /**
     * Same groupId rule: a null group leaves groupId null.
     */
    class CappuccinoEmpty(
        val expire: Date? = null,
        val group: Group? = null,
        val badgeCount: Int = 0
    ) : CappuccinoViewState(group?.id)
}
