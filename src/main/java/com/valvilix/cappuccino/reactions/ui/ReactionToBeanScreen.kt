/*
 * Builds the Compose screen for reacting to a bean: a close button, a body chosen by the view
 * model's state, and a comment row with a send button. ReactionToBeanScreen reads the view model's
 * state, items and commentInput during composition, so a change to any of them recomposes the
 * screen. Typing writes directly into commentInput, and the send icon calls sendComment.
 * MessageItem draws one reaction as a white bubble, with the avatar overlapping its top-left
 * corner and the optional name lifted above it by its measured height, converted with pxToDp. The
 * preview supplies an anonymous view model that returns fixed default state and items.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.design.UserAvatarView
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionToBeanViewState

/**
 * Lays out the close icon, the state-dependent body and the input row in one column. Each body
 * branch takes weight(1f), so the input row is always pushed to the bottom.
 */
@Composable
fun ReactionToBeanScreen(viewModel: ReactionToBeanViewModelCompose, onClose: () -> Unit) {
    // Remembered outside the when, so the same list state feeds both the LazyColumn and the
    // scroll-to-end effect in the Content branch.
    val listState = rememberLazyListState()
    // Its snackbarHostState is what the two error branches use to show their messages.
    val scaffoldState = rememberScaffoldState()
    Scaffold(scaffoldState = scaffoldState) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFC4B9FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // clickable comes after the inner 4dp padding, so only the 24dp centre of the 32dp
            // badge reacts to taps.
            Icon(
                Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .padding(24.dp)
                    .size(32.dp)
                    .background(Color(0xFF8982BD), RoundedCornerShape(12.dp))
                    .padding(4.dp)
                    .clickable { onClose() }
                    .align(Alignment.Start),
                tint = Color.White
            )
            // Reading .value here subscribes this composable, so the view model assigning a new
            // state swaps the branch on the next recomposition.
            val state = viewModel.state.value
            when (state) {
                // Shows a centred title and subtitle plus the current user's 72dp avatar from
                // getUserAvatar.
                ReactionToBeanViewState.Empty -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(id = R.string.send_a_reaction_title),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        stringResource(id = R.string.send_a_reaction_subtitle),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color.White, fontSize = 16.sp)
                    )
                    UserAvatarView(
                        avatar = viewModel.getUserAvatar(),
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .size(72.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .align(Alignment.CenterHorizontally)
                    )
                }
                ReactionToBeanViewState.Content -> {
                    val items = viewModel.items.value
                    // Only ReactionToBean entries are rendered; any other ReactionItem subtype in
                    // the list is dropped.
                    val content = items.filterIsInstance<ReactionItem.ReactionToBean>()
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.weight(1f)
                    ) {
                        // Items are added without keys, so the LazyColumn identifies each row by
                        // its position.
                        content.forEach { reactionItem ->
                            item { MessageItem(reactionItem) }
                        }
                    }
                    // Keyed on Unit, this runs once when the Content branch enters composition,
                    // not every time the list grows. With 5 items it scrolls to index 4, and the
                    // isNotEmpty check avoids a lastIndex of -1.
                    LaunchedEffect(Unit) {
                        if (content.isNotEmpty()) listState.animateScrollToItem(content.lastIndex)
                    }
                }
                // Centres a white spinner in the weighted area while loading.
                ReactionToBeanViewState.Loading -> Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White
                    )
                }
                ReactionToBeanViewState.ErrorGetList -> {
                    // The string is resolved outside the effect because stringResource can only be
                    // called from composition, not from the coroutine.
                    val errorMessage = stringResource(id = R.string.error_fetch_reaction_list)
                    // Shows the snackbar once when this branch is entered. The empty weighted Box
                    // below only holds the input row at the bottom.
                    LaunchedEffect(Unit) {
                        scaffoldState.snackbarHostState.showSnackbar(errorMessage)
                    }
                    Box(
                        modifier = Modifier.weight(1f)
                    )
                }
                ReactionToBeanViewState.ErrorSendComment -> {
                    // Same pattern as the list error: resolve the text in composition, show it
                    // once, keep the layout filled.
                    val errorMessage = stringResource(id = R.string.error_send_reaction)
                    LaunchedEffect(Unit) {
                        scaffoldState.snackbarHostState.showSnackbar(errorMessage)
                    }
                    Box(
                        modifier = Modifier.weight(1f)
                    )
                }
                else -> {}
            }
            // remember keeps one FocusRequester across recompositions, so the effect at the end
            // targets the same instance that is attached to the Box wrapping the TextField.
            val focusRequester = remember { FocusRequester() }
            Row(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .focusRequester(focusRequester),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The text lives in the view model's commentInput, and every edit is written
                    // straight back to it. With singleLine false and maxLines 4, the field grows
                    // up to four lines. Transparent colours let the white rounded Box show
                    // through.
                    TextField(
                        value = viewModel.commentInput.value,
                        onValueChange = { viewModel.commentInput.value = it },
                        textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                        singleLine = false,
                        maxLines = 4,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color(0xFF231679),
                            backgroundColor = Color.Transparent,
                            cursorColor = Color(0xFF231679),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }
                // Calls sendComment only. Nothing on this screen clears commentInput or changes
                // state after a send.
                Icon(
                    Icons.Default.Send,
                    contentDescription = "Send",
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .size(32.dp)
                        .clickable(onClick = { viewModel.sendComment() })
                        .align(Alignment.CenterVertically),
                    tint = Color.White
                )
            }
            // Runs once after the first composition has been applied, by which point the
            // focusRequester modifier is attached, so requestFocus has a target.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * Stacks three layers in a centred Box: the avatar and the name, both at zIndex 1, drawn over the
 * white message bubble.
 */
@Composable
internal fun MessageItem(reaction: ReactionItem.ReactionToBean) {
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(top = 24.dp)
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
        ) {
            // Offsetting by -12dp on both axes moves the 24dp avatar half outside the bubble's
            // top-left corner, and zIndex keeps it on top.
            Box(
                modifier = Modifier
                    .zIndex(1F)
                    .align(Alignment.TopStart)
                    .offset(-(12).dp, -(12).dp),
            ) {
                UserAvatarView(
                    avatar = reaction.avatar,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
            }
            // The name label is composed only when userName is non-null.
            reaction.userName?.let { userName ->
                var textSize by remember {
                    // Starts at zero, so on the first frame the name is not shifted at all. Once
                    // onGloballyPositioned records the real size, the state change recomposes and
                    // applies the upward offset. For example, 42px of height at density 2.625
                    // gives an offset of -16dp.
                    mutableStateOf(IntSize.Zero)
                }
                // Shift the name up by its own measured height so it sits above the bubble
                Box(
                    modifier = Modifier
                        .zIndex(1F)
                        .align(Alignment.TopStart)
                        .onGloballyPositioned { coordinates -> textSize = coordinates.size }
                        .padding(start = 16.dp)
                        .offset(y = pxToDp(px = -textSize.height.toFloat())),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(userName, style = TextStyle(color = Color.Black, fontSize = 14.sp))
                }
            }
            // The bubble's size, set by the text plus 8dp padding, determines where the
            // TopStart-aligned avatar and name are anchored.
            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    reaction.reaction,
                    style = TextStyle(
                        color = Color(0xFF231679),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
}

/**
 * Reads LocalDensity, so it can only be called from within composition.
 */
@Composable
fun pxToDp(px: Float): Dp {
    val density = LocalDensity.current
    return px.toDp(density)
}

/**
 * Divides pixels by the density factor; for example, 84f at density 2.0 becomes 42.dp. Negative
 * input stays negative, which is how the name gets its upward offset.
 */
fun Float.toDp(density: Density): Dp = Dp(this / density.density)

@Preview
@Composable
fun ReactionToBeanScreenPreview() {
    // Backed by remembered state, so text typed in the interactive preview persists across
    // recompositions.
    val previewInput = remember { mutableStateOf(value = "") }
    ReactionToBeanScreen(
        viewModel = object : ReactionToBeanViewModelCompose {
            override val commentInput: MutableState<String> = previewInput

            // The getter creates a new mutableStateOf on every access, so the preview always shows
            // the default state and never observes updates.
            override val state: MutableState<ReactionToBeanViewState>
                get() = mutableStateOf(provideDefaultState())

            // Like state, the getter builds fresh state on each read, so the preview list stays at
            // the default items.
            override val items: MutableState<List<ReactionItem>>
                get() = mutableStateOf(provideDefaultItems())
        },
        onClose = {}
    )
}
