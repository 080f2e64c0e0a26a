/*
 * Two stateless singleton states that tell Premium users from Freemium users.
 */
package com.valvilix.cappuccino.home.presentation

sealed class UserViewState {
    object Premium: UserViewState()
    object Freemium : UserViewState()
}
