/*
 * Wraps the NoFirstCappuccinoFirstTime view state as a list item for NoBeanFirstTimeViewHolder.
 */
package com.valvilix.cappuccino.cappuccino.ui

import com.valvilix.cappuccino.cappuccino.presentation.CappuccinoViewState

data class NoBeanFirstTimeItem(val state: CappuccinoViewState.NoFirstCappuccinoFirstTime) : GroupItem("")
