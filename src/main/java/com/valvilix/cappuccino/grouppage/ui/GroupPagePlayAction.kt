/*
 * When invoked, asks the fragment to confirm unlocking the given player card, passing only its id.
 */
package com.valvilix.cappuccino.grouppage.ui

import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

class GroupPagePlayAction(
    private val fragment: GroupPageFragment,
    private val playerCard: PlayerCard
) : () -> Unit {

    override fun invoke() {
        fragment.askUnlockConfirmation(playerCard.id)
    }

}
