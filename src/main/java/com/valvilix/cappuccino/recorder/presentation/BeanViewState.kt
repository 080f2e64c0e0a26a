/*
 * Lists the recorder screen's possible states as a sealed hierarchy so an exhaustive when must
 * handle each one; most states carry the Bean concerned, and Error carries a Failure.
 */
package com.valvilix.cappuccino.recorder.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.Prompt

sealed class BeanViewState {
    /**
     * Only Idle is a data class, so only it has value equality and copy; callers may omit the
     * prompt fields.
     */
    data class Idle(
        val bean: Bean,
        val mode: SendBeanMode,
        val hasPrompts: Boolean = false,
        val prompts: List<Prompt> = emptyList(),
        val fromPromptCreator : Boolean = false,
    ) : BeanViewState()

    class Recording(val bean: Bean) : BeanViewState()
    object Uploading : BeanViewState()
    class Recorded(val bean: Bean) : BeanViewState()
    class Sent(val bean: Bean) : BeanViewState()
    class Preview(val bean: Bean) : BeanViewState()
    class Delete(val bean: Bean) : BeanViewState()
    class DeleteConfirmation(val bean: Bean) : BeanViewState()
    object Dismissed : BeanViewState()
    class Error(val failure: Failure) : BeanViewState()
}
