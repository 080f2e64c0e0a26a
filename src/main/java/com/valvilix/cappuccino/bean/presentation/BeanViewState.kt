/*
 * Defines the closed set of screen states for the bean flow. Most states carry the current Bean;
 * Error carries a Failure, and Uploading and Dismissed carry nothing.
 */
package com.valvilix.cappuccino.bean.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.Prompt

sealed class BeanViewState {
  /**
   * Idle starts with no prompts by default, and fromPromptCreator starts false.
   */
  data class Idle(
    val bean: Bean,
    val hasPrompts: Boolean = false,
    val prompts: List<Prompt> = listOf(),
    val fromPromptCreator: Boolean = false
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
