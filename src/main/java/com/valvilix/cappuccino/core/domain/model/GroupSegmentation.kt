/*
 * Group segment kinds, each paired with a lowercase string; Group parcels use name.
 */
package com.valvilix.cappuccino.core.domain.model

enum class GroupSegmentation constructor(val type: String) {
    FRIENDS("friends"),
    FAMILY("family"),
    COMMUNITY("community"),
    JOURNAL("journal"),
    OTHER("other");
}
