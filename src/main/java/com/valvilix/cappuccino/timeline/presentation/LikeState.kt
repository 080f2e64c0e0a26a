/*
 * Holds whether an item is liked, together with its like count.
 */
package com.valvilix.cappuccino.timeline.presentation

data class LikeState(val liked: Boolean, val likeCount: Int)
