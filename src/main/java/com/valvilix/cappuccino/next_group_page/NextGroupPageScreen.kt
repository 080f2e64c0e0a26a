/*
 * Builds a full-screen Compose page with a close button, then one scrolling list: a header with a
 * countdown to the next cappuccino, followed by one row per player card. NextGroupPageScreen reads
 * viewModel.playerCards and takes the time of the first NextCappuccino card as the countdown
 * target. It hands every card to BeanItem, which draws only PlayerCard.Card entries. Taps on a
 * row's avatar, name or comment icon go through openReaction, which calls onCommentBean only when
 * both the bean id and the group id exist. The microphone icon sends a RespondBean mode to
 * openBean. CountdownTimer keeps its text in remembered state and rewrites it through setDuration
 * once per second.
 */
package com.valvilix.cappuccino.next_group_page

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.design.UserAvatarView
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.timeline.domain.model.BeanCardData
import com.valvilix.cappuccino.timeline.domain.model.Author
import com.valvilix.cappuccino.timeline.domain.model.CardHeart
import com.valvilix.cappuccino.timeline.domain.model.Group
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

import java.util.Date

import kotlinx.coroutines.delay

/**
 * Reading viewModel.playerCards.value during composition subscribes this screen to that state, so
 * replacing the list recomposes both the countdown target and the rows.
 */
@Composable
fun NextGroupPageScreen(
    viewModel: NextGroupPageViewModelCompose,
    onClose: () -> Unit,
    onCommentBean: (beanId: String, groupId: String) -> Unit,
    openBean: (SendBeanMode) -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFC4B9FF)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here: 24dp of outer spacing, then a 32dp rounded tinted square,
        // then 4dp of inner padding. Because clickable comes after that inner padding, it responds
        // only to the inner 24dp area around the glyph.
        Icon(
            modifier = Modifier
                .padding(24.dp)
                .then(Modifier.size(32.dp))
                .background(color = Color(0xFF8982BD), shape = RoundedCornerShape(12.dp))
                .padding(4.dp)
                .clickable {
                    onClose()
                }
                .then(Modifier.align(Alignment.Start)),
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = Color.White
        )
        // weight(1f) gives the list all the height left below the close icon, so the header and
        // rows scroll together while the close button stays fixed.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp, end = 24.dp),
            state = rememberLazyListState(),
        ) {
            // A single header item holds the titles and the countdown card, so it scrolls away
            // with the rows rather than staying pinned.
            item {
                androidx.compose.material.Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.thats_all_for_now),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    textAlign = TextAlign.Center
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, top = 24.dp, 0.dp, 24.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(20.dp))
                ) {
                    androidx.compose.material.Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp),
                        text = stringResource(R.string.next_cappuccino_in),
                        style = TextStyle(
                            color = Color(0xFF332F7A),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                    // Only the first NextCappuccino entry counts; its time is used as epoch
                    // milliseconds because CountdownTimer subtracts Date().time from it. When the
                    // list has no such entry, firstOrNull yields null and the fallback below
                    // applies.
                    val cappuccino =
                        viewModel.playerCards.value.filterIsInstance<PlayerCard.NextCappuccino>()
                            .firstOrNull()
                    // Without a scheduled cappuccino, count down one day from now
                    val time = cappuccino?.nextCappuccino?.time
                        ?: Date().time + 24 * 60 * 60 * 1000L

                    // Because the fallback end time is recomputed on every recomposition, it
                    // yields a new endTime value each time, and that key change restarts the
                    // timer's effect.
                    CountdownTimer(
                        endTime = time,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(32.dp)
                    )
                }
                androidx.compose.material.Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    text = stringResource(R.string.react_to_beans),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    textAlign = TextAlign.Center
                )
            }
            // Every card is passed in, including NextCappuccino entries; BeanItem emits nothing
            // for those, so they take no visible space.
            items(viewModel.playerCards.value) { card ->
                BeanItem(card, onCommentBean, openBean)
            }
        }
    }
}

/**
 * Draws one row for a PlayerCard.Card: avatar, author name, a comment icon and a microphone icon.
 * The modifier parameter is applied only to the avatar, not to the row.
 */
@Composable
fun BeanItem(
    card: PlayerCard,
    onCommentBean: (beanId: String, groupId: String) -> Unit,
    openBean: (SendBeanMode) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any card that is not a Card returns before emitting anything, so the list slot stays empty.
    if (card !is PlayerCard.Card) return
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A storage reference is built only when the author has an avatar; otherwise UserAvatar
        // receives null.
        UserAvatarView(
            avatar = UserAvatar(
                firebaseReference = card.data.author.avatar?.let {
                    it.getAvatarReference(card.data.author.id)
                }
            ),
            modifier = modifier
                .clickable {
                    // The avatar, the name and the comment icon share this handler, so all three
                    // open the same comment flow.
                    card.openReaction(onCommentBean)
                }
                .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)
                .size(48.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    BorderStroke(1.dp, Color.White),
                    RoundedCornerShape(16.dp)
                )
        )
        // A null author name shows as empty text; weight(1f) lets the name fill the free width and
        // pushes both icons to the row's end.
        androidx.compose.material.Text(
            text = card.data.author.name ?: "",
            modifier = Modifier
                .clickable {
                    card.openReaction(onCommentBean)
                }
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .weight(1f),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Start
        )
        Icon(
            modifier = Modifier
                .clickable {
                    card.openReaction(onCommentBean)
                }
                .padding(2.dp)
                .then(Modifier.size(36.dp))
                .background(color = Color(0xFF8982BD), shape = RoundedCornerShape(12.dp))
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_reaction_comment),
            contentDescription = null,
            tint = Color.White
        )
        // Unlike the other taps, this one passes the whole card data wrapped in RespondBean and
        // does not need a bean id or group id.
        Icon(
            modifier = Modifier
                .clickable {
                    openBean(SendBeanMode.RespondBean(card.data))
                }
                .padding(2.dp)
                .then(Modifier.size(36.dp))
                .background(color = Color(0xFF8982BD), shape = RoundedCornerShape(12.dp))
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_microphone_respond),
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * Shows the time left until endTime as "HH : MM : SS" on a rounded yellow box and counts down
 * every second.
 */
@Composable
fun CountdownTimer(endTime: Long, modifier: Modifier = Modifier) {
    // The initial text is computed once with remember and no key, so a new endTime shows stale
    // text until the effect's first tick about a second later.
    var countdownText by remember {
        mutableStateOf(
            setDuration(
                (endTime - Date().time).coerceAtLeast(0L)
            )
        )
    }

    // Ticks once per second from the initial remaining time until it reaches zero
    LaunchedEffect(endTime) {
        // The clock is read once, and the loop then subtracts 1000 per tick instead of re-reading
        // it. Example: with 2500 ms left the first text is 00 : 00 : 02; the ticks then give 1500
        // → 00 : 00 : 01, 500 → 00 : 00 : 00, and -500 → clamped to 0, after which the loop ends.
        var timeLeft = endTime - Date().time
        while (timeLeft > 0) {
            // Because the effect is keyed on endTime, this suspended delay is cancelled when
            // endTime changes or the timer leaves composition, and a new loop starts for a new
            // key.
            delay(1000)
            timeLeft -= 1000
            countdownText = setDuration(timeLeft.coerceAtLeast(0L))
        }
    }

    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .background(
                color = Color(0xFFF9FF9C),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        androidx.compose.material.Text(
            text = countdownText,
            style = TextStyle(
                color = Color(0xFF332F7A),
                fontSize = 31.sp,
                fontFamily = FontFamily(Font(R.raw.clbr_semi_bold)),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.00833333333.sp,
            ),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Formats a duration by integer division, keeping only the hour value mod 24. Example: 3,723,000
 * ms gives 1, 62 % 60 = 2 and 3723 % 60 = 3, so "01 : 02 : 03". With 90,000,000 ms (25 hours) the
 * day is dropped and the text reads "01 : 00 : 00".
 */
fun setDuration(millis: Long): String =
    String.format(
        "%02d : %02d : %02d",
        millis / 3600000 % 24,
        millis / 60000 % 60,
        millis / 1000 % 60
    )

/**
 * Returns without calling onCommentBean if either the bean id or the group id is null, so a tap on
 * such a row does nothing.
 */
private fun PlayerCard.Card.openReaction(onCommentBean: (String, String) -> Unit) {
    val beanId = data.beanId ?: return
    val groupId = data.group.id ?: return
    onCommentBean(beanId, groupId)
}

/**
 * Preview with a stub view model holding one Card and no NextCappuccino entry, so the countdown
 * starts from the one-day fallback.
 */
@Preview
@Composable
fun NextGroupPageScreenPreview() {
    NextGroupPageScreen(
        viewModel = object : NextGroupPageViewModelCompose {
            // The getter builds a new state object on every access, so nothing written to it is
            // kept between reads.
            override val playerCards: MutableState<List<PlayerCard>>
                get() = mutableStateOf(
                    listOf(
                        PlayerCard.Card(
                            data = BeanCardData(
                                null,
                                null,
                                null,
                                139,
                                Author("", "Toto", null, null),
                                Group(null, null, null),
                                null,
                                null,
                                null,
                                null,
                                false,
                                false,
                                false,
                                false,
                                false
                            ),
                            cardHeart = CardHeart(2, 2),
                            responseCount = 2,
                        )
                    )
                )
        }, onClose = {}, onCommentBean = { _, _ -> }, openBean = {})
}
