/*
 * Every state the baristas screen can show; Loading and Error carry an optional string resource
 * id.
 */
package com.valvilix.cappuccino.menu.presentation

sealed class BaristasViewState {
    class Loading(val message: Int? = null) : BaristasViewState()
    object Empty : BaristasViewState()
    class Content(val data: List<BaristaModelView>) : BaristasViewState()
    class Error(val message: Int? = null) : BaristasViewState()
    object NoGroup : BaristasViewState()
}
