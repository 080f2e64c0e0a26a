/*
 * States the join screen moves through; only InitError carries data, the failure that stopped the
 * join.
 */
package com.valvilix.cappuccino.join.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class JoinGroupViewState {

    object Idle : JoinGroupViewState()

    object Loading : JoinGroupViewState()

    object GroupJoined : JoinGroupViewState()

    class InitError(val failure: Failure) : JoinGroupViewState()
}
