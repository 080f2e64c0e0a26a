/*
 * Kinds of timeline entry, stored in parcels by constant name.
 */
package com.valvilix.cappuccino.core.domain.model

enum class TimelineType {
    INTRO,
    OUTRO,
    BEAN,
    GAP
}
