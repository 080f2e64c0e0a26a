/*
 * Binds one PlayerCard.Card to a timeline row and then keeps that row in step with audio playback.
 * bind fills the text, background, avatars and buttons, and remembers the card so that
 * setPlaybackState can later check whether it is locked. setPosition rewrites the duration label
 * as remaining time. Taps on the row and on the unlock, respond, like and moderate buttons go to
 * the BeanCardClickListener passed to bind. The wave animation starts on every bind and is then
 * paused or resumed through a post to the view's message queue.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.core.utils.px
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.presentation.PlayerModeUI
import com.valvilix.cappuccino.timeline.ui.PositionPayload
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.instabug.bug.view.CorneredImageView
import com.visualizer.amplitude.dp
import io.github.rosariopfernandes.firecoil.FireCoil

/**
 * userTokenManager supplies the bearer token sent with background image requests.
 */
class BeanCardViewHolder(
  itemView: View,
  val userTokenManager: TokenManager
) : RecyclerView.ViewHolder(itemView) {
  /**
   * Last card passed to bind; until the first bind it is null, so setPlaybackState treats the row
   * as unlocked.
   */
  private var card: PlayerCard.Card? = null

  /**
   * Views are looked up once per holder and reused for every card bound to it.
   */
  private val cardContainer: View = itemView.findViewById(R.id.bean_card_container)
  private val text = itemView.findViewById<TextView>(R.id.bean_card_text)
  private val title = itemView.findViewById<TextView>(R.id.bean_card_title)
  private val subtitle = itemView.findViewById<TextView>(R.id.bean_card_subtitle)
  private val avatar = itemView.findViewById<ImageView>(R.id.bean_card_avatar)
  private val avatarRespond = itemView.findViewById<ImageView>(R.id.bean_card_avatar_second)
  private val background = itemView.findViewById<CorneredImageView>(R.id.bean_card_background_image)
  private val overlay = itemView.findViewById<CorneredImageView>(R.id.bean_foreground_overlay)
  private val playPauseIcon = itemView.findViewById<ImageView>(R.id.bean_card_play_pause_icon)

  private val duration = itemView.findViewById<TextView>(R.id.bean_card_duration)
  private val progressBar = itemView.findViewById<ContentLoadingProgressBar>(R.id.bean_card_progress_bar)
  private val animation: LottieAnimationView = itemView.findViewById(R.id.bean_card_wave_animation)
  private val unlockButton = itemView.findViewById<Button>(R.id.card_eoc_add_button)
  private val badgeNewButton: MaterialTextView = itemView.findViewById(R.id.bean_card_badge_new)

  private val moderateButton: MaterialButton = itemView.findViewById(R.id.bean_card_moderate)
  private val likeButton: ImageView = itemView.findViewById(R.id.bean_card_like)
  private val respondButton: ImageView = itemView.findViewById(R.id.bean_respond_button)

  fun bind(
    playerCard: PlayerCard.Card,
    playing: Boolean,
    clickListener: BeanCardClickListener,
    playerModeUI: PlayerModeUI
  ) {
    card = playerCard
    // Locked cards replace the message with a fixed unlock prompt and show the overlay and unlock
    // button; both branches set all three views, so a recycled row never keeps the previous card's
    // lock state.
    if (playerCard.needToDisplayLock) {
      overlay.isVisible = true
      text.text = itemView.resources.getString(R.string.unlock_bean_or_wait)
      unlockButton.isVisible = true
    } else {
      overlay.isVisible = false
      text.text = playerCard.data.message ?: ""
      unlockButton.isVisible = false
    }
    // A reply shows the author and the parent's author through the user_to_user format, and a
    // missing name becomes an empty string.
    if (playerCard.data.parentBean != null) {
      title.text = itemView.resources.getString(
          R.string.user_to_user,
          playerCard.data.author.name ?: "",
          playerCard.data.parentBean.authorUserName ?: ""
      )
    } else {
      title.text = playerCard.data.author.name
    }
    subtitle.text = itemView.resources.getString(
        R.string.in_group,
        playerCard.data.group.name ?: ""
    )
    // Image backgrounds are requested with the user's token in a Bearer Authorization header and
    // are darkened by an overlay foreground.
    if (playerCard.data.backgroundImage != null) {
      background.setCornerRadius(16.px)
      background.load(playerCard.data.backgroundImage) {
        this.setHeader("Authorization", "Bearer ${userTokenManager.getUserToken()}")
        this.crossfade(true)
      }
      background.foreground = itemView.resources.getDrawable(R.drawable.overlay_card_image)
    } else {
      // A new load on this recycled view replaces the previous card's image request, and the
      // gradient is painted on the container instead.
      background.load("")
      background.foreground = null
      // Color.parseColor throws on a string it cannot parse, so a bad gradient pair falls back to
      // the same dusk/dusk_two default used when no gradient is set.
      val gradientDrawable = try {
        if (playerCard.data.gradient != null) {
          GradientDrawable(
              GradientDrawable.Orientation.TOP_BOTTOM,
              intArrayOf(
                  Color.parseColor(playerCard.data.gradient.first),
                  Color.parseColor(playerCard.data.gradient.second)
              )
          )
        } else {
          GradientDrawable(
              GradientDrawable.Orientation.TOP_BOTTOM,
              intArrayOf(
                  itemView.resources.getColor(R.color.dusk),
                  itemView.resources.getColor(R.color.dusk_two)
              )
          )
        }
      } catch (e: Exception) {
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                itemView.resources.getColor(R.color.dusk),
                itemView.resources.getColor(R.color.dusk_two)
            )
        )
      }
      gradientDrawable.cornerRadius = 16.dp()
      cardContainer.background = gradientDrawable
    }

    // duration is treated as milliseconds and formatElapsedTime takes seconds, so 95000 becomes 95
    // and shows as 01:35.
    duration.text = DateUtils.formatElapsedTime(playerCard.data.duration / 1000)

    // Every bind starts from a loading look (animation running, spinner shown, play icon), which
    // setPlayingAnimation below and later setPlaybackState calls replace.
    animation.playAnimation()
    progressBar.show()
    playPauseIcon.setImageResource(R.drawable.exo_icon_play)

    //setting author bubble
    val avatarReference = if (playerCard
                .data
                .author
                .avatar != null) {
      playerCard
                  .data
                  .author
                  .avatar.getAvatarReference(
          playerCard
                  .data
                  .author
                  .id
      )
    } else {
      null
    }
    // With no avatar reference, dispose cancels any request still running for the previous card,
    // so it cannot overwrite the default avatar.
    if (avatarReference == null) {
      avatar.dispose()
      avatar.setImageResource(R.drawable.default_avatar)
    } else {
      // Avatars load through FireCoil's loader, showing white while loading and cream if the load
      // fails.
      val request = ImageRequest.Builder(avatar.context)
          .data(avatarReference)
          .target(avatar)
          .apply {
            crossfade(true)
            placeholder(R.color.exo_white)
            error(R.color.cream)
          }
          .build()
      FireCoil.loader(avatar.context).enqueue(request)
    }

    //respond to bubble
    val parentAvatarReference = if (playerCard
                .data
                .parentBean != null && playerCard.data.parentBean.avatar != null) {
      playerCard
                  .data.parentBean.avatar.getAvatarReference(
          playerCard
                  .data.parentBean
                  .authorUserId
      )
    } else {
      null
    }
    // With no parent avatar, the author bubble is centred (bias 0.5) and the second bubble is
    // hidden. With one, the author bubble moves toward the start (bias 0.36) so both bubbles fit.
    // The cast requires the avatar's parent to be a ConstraintLayout.
    if (parentAvatarReference == null) {
      avatar.layoutParams = (avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
        horizontalBias = 0.5f
      }
      avatarRespond.isGone = true
      avatarRespond.setImageResource(R.drawable.default_avatar)
    } else {
      avatar.layoutParams = (avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
        horizontalBias = 0.36f
      }
      avatarRespond.isGone = false
      val request = ImageRequest.Builder(avatarRespond.context)
          .data(parentAvatarReference)
          .target(avatarRespond)
          .apply {
            crossfade(true)
            placeholder(R.color.exo_white)
            error(R.color.cream)
          }
          .build()
      FireCoil.loader(avatarRespond.context).enqueue(request)
    }

    // The row and the unlock button both trigger play. Listeners are reassigned on every bind, so
    // each lambda captures the current card rather than one from an earlier bind.
    itemView.setOnClickListener {
      clickListener.play(playerCard)
    }
    unlockButton.setOnClickListener {
      clickListener.play(playerCard)
    }
    // The icon is a filled heart when the user has hearted the card at least once (userHeartCount
    // > 0) and outlined otherwise.
    likeButton.setImageDrawable(
        if (playerCard.cardHeart.userHeartCount > 0)
          ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_liked, null)
        else ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_like_outlined, null)
    )
    respondButton.setOnClickListener {
      clickListener.respond(playerCard)
    }
    likeButton.setOnClickListener {
      clickListener.like(playerCard)
    }
    moderateButton.setOnClickListener {
      clickListener.report(playerCard, moderateButton)
    }
    // Moderate, respond and like show only in Paused mode; setPlaybackState may change the
    // moderate button's visibility again afterwards.
    moderateButton.visibility = if (playerModeUI == PlayerModeUI.Paused) View.VISIBLE else View.GONE

    respondButton.visibility = if (playerModeUI == PlayerModeUI.Paused) View.VISIBLE else View.GONE
    likeButton.visibility = if (playerModeUI == PlayerModeUI.Paused) View.VISIBLE else View.GONE
    // These are reset on each bind, so respond is enabled and fully opaque whatever state this
    // recycled row had before.
    respondButton.isEnabled = true
    respondButton.alpha = 1.0f
    setPlayingAnimation(playing)
    updateNewBadge(playerCard.data.hasNewBadge)
  }

  /**
   * The change is posted, so it runs later on the UI thread, after bind's playAnimation call.
   * Playing resumes the wave; otherwise it pauses in place. repeatCount is INFINITE in both
   * branches, so a resumed wave keeps looping.
   */
  private fun setPlayingAnimation(playing: Boolean) {

    itemView.post {
      if (playing) {
        animation.resumeAnimation()
        animation.repeatCount = LottieDrawable.INFINITE
      } else {
        animation.pauseAnimation()
        animation.repeatCount = LottieDrawable.INFINITE
      }
    }
  }

  fun setPosition(position: PositionPayload, playerCard: PlayerCard.Card) {
    // Remaining time is duration minus current position, both in milliseconds. A negative result
    // (position past the end), or one of Int.MAX_VALUE or more, shows 00:00. Example: 180000 −
    // 45000 = 135000, which is 135 s and shows as 02:15.
    val diff = (playerCard.data.duration - (position.currentPosition))
    duration.text = DateUtils.formatElapsedTime(((diff).takeIf { it in 0 until Int.MAX_VALUE } ?: 0L) / 1000L)
  }

  fun setPlaybackState(state: PlaybackStateCompat) {
    // A locked card ignores the player state: the animation pauses, the spinner hides and resource
    // 0 clears the icon. It then returns before the moderate visibility update at the end.
    if (card?.needToDisplayLock == true) {
      setPlayingAnimation(false)
      progressBar.hide()
      playPauseIcon.setImageResource(0)
      return
    } else {
      when (state.state) {
        PlaybackStateCompat.STATE_PLAYING -> {
          setPlayingAnimation(true)
          progressBar.hide()
          playPauseIcon.setImageResource(R.drawable.exo_icon_pause)
        }
        PlaybackStateCompat.STATE_PAUSED -> {
          setPlayingAnimation(false)
          progressBar.hide()
          playPauseIcon.setImageResource(R.drawable.exo_icon_play)
        }
        PlaybackStateCompat.STATE_STOPPED -> {
          setPlayingAnimation(false)
          progressBar.hide()
          playPauseIcon.setImageResource(R.drawable.exo_icon_play)
        }
        // Buffering and connecting show the spinner in place of an icon.
        PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> {
          setPlayingAnimation(false)
          progressBar.show()
          playPauseIcon.setImageResource(0)
        }
        PlaybackStateCompat.STATE_ERROR -> {
          setPlayingAnimation(false)
          progressBar.hide()
          playPauseIcon.setImageResource(R.drawable.ic_baseline_error)
        }
        else -> {
          // Any other state only resets the icon and spinner and leaves the animation as it was.
          playPauseIcon.setImageResource(R.drawable.exo_icon_play)
          progressBar.hide()
        }
      }
    }
    // Moderate is hidden while buffering or playing and shown in every other state, overriding
    // what bind set from the player mode.
    moderateButton.visibility = if (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING) View.GONE else View.VISIBLE

  }

  /**
   * Exposes the wave animation view so callers can control it directly.
   */
  fun getAnimation() = animation

  private fun updateNewBadge(hasNewBadge: Boolean) {
    badgeNewButton.visibility = if (hasNewBadge) View.VISIBLE else View.GONE
  }
}
