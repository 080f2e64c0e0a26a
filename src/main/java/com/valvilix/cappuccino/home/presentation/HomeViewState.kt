/*
 * Three sealed home view states: Loading and Error each carry an optional Int message, and Content
 * carries the sections and an optional avatar.
 */
package com.valvilix.cappuccino.home.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar

sealed class HomeViewState {
    class Loading(val message: Int? = null) : HomeViewState()

    data class Content(
        val sections: List<HomeSection>,
        val avatarReference: UserAvatar? = null
    ) : HomeViewState()

    class Error(val message: Int? = null) : HomeViewState()
}
