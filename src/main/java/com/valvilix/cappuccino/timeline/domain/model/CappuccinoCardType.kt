package com.valvilix.cappuccino.timeline.domain.model

/**
 * Types of Cappuccino cards
 */
enum class CappuccinoCardType {
    /**
     * Constant names are written into parcels, so renaming one breaks reading cards back.
     */
    OLD,
    TODAY,
    EXTRA_SHOT
}
