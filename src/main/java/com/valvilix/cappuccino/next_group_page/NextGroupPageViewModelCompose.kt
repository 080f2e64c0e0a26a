/*
 * Gives the next group page screen its player card list as mutable Compose state.
 */
package com.valvilix.cappuccino.next_group_page

import androidx.compose.runtime.MutableState
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

interface NextGroupPageViewModelCompose {
    val playerCards: MutableState<List<PlayerCard>>
}
