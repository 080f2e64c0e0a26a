/*
 * States of a group action; Loading, Success and Error each carry an optional Int message.
 */
package com.valvilix.cappuccino.grouppage.presentation

sealed class GroupActionViewState {
  object Idle : GroupActionViewState()
  class Loading(val message: Int? = null) : GroupActionViewState()
  class Success(val message: Int? = null) : GroupActionViewState()
  class Error(val message: Int? = null) : GroupActionViewState()
}
