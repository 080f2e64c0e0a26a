/*
 * Holds one group invite: its ids, its creation and expiry times, and how many seats are still
 * open.
 */
package com.valvilix.cappuccino.creategroup.domain.model

import java.util.Date

data class GroupInvite(
    val id: String,
    val groupId: String,
    val createdAt: Date,
    val expirationDate: Date,
    val availableSeats: Int
)
