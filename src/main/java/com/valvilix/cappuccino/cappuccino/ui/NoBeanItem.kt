/*
 * Wraps the CappuccinoEmpty view state as a list item for NoBeanViewHolder.
 */
package com.valvilix.cappuccino.cappuccino.ui

import com.valvilix.cappuccino.cappuccino.presentation.CappuccinoViewState

data class NoBeanItem(val state: CappuccinoViewState.CappuccinoEmpty) : GroupItem("")
