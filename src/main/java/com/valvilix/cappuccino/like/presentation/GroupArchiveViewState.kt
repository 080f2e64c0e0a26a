/*
 * Screen states for the group archive: loading, a list of rows, or a failure.
 */
package com.valvilix.cappuccino.like.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class GroupArchiveViewState {
    object Loading : GroupArchiveViewState()
    class Data(val list: List<ArchiveCappuccinoModelView>) : GroupArchiveViewState()
    class Error(val failure: Failure) : GroupArchiveViewState()
}
