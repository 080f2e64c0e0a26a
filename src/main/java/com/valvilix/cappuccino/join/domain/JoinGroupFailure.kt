/*
 * Defines failures for joining a group as feature failures; NoUser is returned when no user is
 * signed in.
 */
package com.valvilix.cappuccino.join.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class JoinGroupFailure(internalCode: Int? = null,
                              val error: Throwable? = null) :
    Failure.FeatureFailure(internalCode) {

    object NoUser : JoinGroupFailure(10301)
}
