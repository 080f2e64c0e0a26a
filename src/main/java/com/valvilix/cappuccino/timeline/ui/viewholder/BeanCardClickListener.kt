/*
 * Receives taps forwarded from a bean card; implementers must supply play, while the other
 * handlers default to doing nothing.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.view.View
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

interface BeanCardClickListener {
  fun play(playerCard: PlayerCard)
  fun like(playerCard: PlayerCard) {}
  fun respond(playerCard: PlayerCard) {}
  fun reaction(playerCard: PlayerCard) {}
  fun report(playerCard: PlayerCard, view: View) {}
}
