/*
 * Holds one group invite: its id, owning group id, creation and expiry dates, and available seats.
 */
package com.valvilix.cappuccino.group.domain.model

import java.util.Date

data class GroupInvite(val id: String,
                       val groupId: String,
                       val createdAt: Date,
                       val expirationDate: Date,
                       val availableSeats: Int
)
