package com.valvilix.cappuccino.timeline.player.media;

import androidx.annotation.Nullable;

import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline;
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide holder of the timeline being played and of the player cards built from it. The view
 * models fill it before sending RELOAD; BeanTimelineService reads the timeline from here, and the
 * reaction screens read the cards. Written in Java so Kotlin callers may use either the property or
 * the getter/setter form.
 */
@Singleton
public final class BeanTimelineStore {
  @Nullable
  private volatile BeanTimeline currentTimeline;

  @Nullable
  private volatile List<PlayerCard> playerCards;

  @Inject
  public BeanTimelineStore() {
  }

  @Nullable
  public BeanTimeline getCurrentTimeline() {
    return currentTimeline;
  }

  public void setCurrentTimeline(@Nullable BeanTimeline currentTimeline) {
    this.currentTimeline = currentTimeline;
  }

  @Nullable
  public List<PlayerCard> getPlayerCards() {
    return playerCards;
  }

  public void setPlayerCards(@Nullable List<PlayerCard> playerCards) {
    this.playerCards = playerCards;
  }
}
