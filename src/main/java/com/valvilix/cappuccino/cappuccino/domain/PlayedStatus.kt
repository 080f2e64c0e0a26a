/*
 * The four statuses that the read use cases pass on to the repository.
 */
package com.valvilix.cappuccino.cappuccino.domain

enum class PlayedStatus {
    UNDELIVERED, UNPLAYED, STARTED, LISTENED
}
