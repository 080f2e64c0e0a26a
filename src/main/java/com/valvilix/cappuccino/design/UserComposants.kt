/*
 * Shows a user's avatar from the first source it finds: a local file loaded through Coil, a
 * Firebase Storage reference that is first resolved to a download URL and then loaded, or the
 * placeholder drawable. For the storage reference, a coroutine writes the loading state into
 * remembered Compose state, and each recomposition draws whatever that state currently holds.
 */
package com.valvilix.cappuccino.design

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.reactions.ui.ImageLoadingState
import kotlinx.coroutines.tasks.await

@Composable
fun UserAvatarView(
  avatar: UserAvatar?,
  modifier: Modifier = Modifier,
  placeholder: Int = R.drawable.default_avatar
) {

  when {

    // The local file is checked before the storage reference, so an avatar that has both always
    // shows the file and never makes a network lookup.
    avatar?.file != null -> {
      val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
          .data(avatar.file)
          .crossfade(true)
          .placeholder(placeholder)
          .build()
      )
      Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
      )
    }

    avatar?.firebaseReference != null -> {
      // The state is remembered so it survives recomposition, and it starts as Loading so the
      // placeholder shows until the URL lookup finishes.
      var state by remember {
        mutableStateOf<ImageLoadingState>(ImageLoadingState.Loading)
      }
      // Resolve the storage reference to a download URL before loading the image
      LaunchedEffect(avatar.firebaseReference) {
        // await suspends until the Firebase task completes. Any exception it throws, including a
        // failed lookup, becomes Error, and Error draws the placeholder.
        try {
          val uri = avatar.firebaseReference.downloadUrl.await()
          state = ImageLoadingState.Success(uri.toString())
        } catch (e: Exception) {
          state = ImageLoadingState.Error
        }
      }
      // Copying the state into a local val lets the compiler smart-cast it to Success, which a
      // delegated var does not allow.
      when (val current = state) {
        is ImageLoadingState.Loading -> {
          Image(
            painter = painterResource(id = placeholder),
            contentDescription = null,
            modifier = modifier
          )
        }

        is ImageLoadingState.Success -> {
          // The placeholder is passed again so that it stays visible while Coil downloads the
          // resolved URL.
          val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
              .data(current.url)
              .crossfade(true)
              .placeholder(placeholder)
              .build()
          )
          Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
          )
        }

        is ImageLoadingState.Error -> {
          Image(
            painter = painterResource(id = placeholder),
            contentDescription = null,
            modifier = modifier
          )
        }
      }
    }

    else -> {
      Image(
        painter = painterResource(id = placeholder),
        contentDescription = null,
        modifier = modifier
      )
    }
  }
}
