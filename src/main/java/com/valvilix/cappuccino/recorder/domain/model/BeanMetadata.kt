/*
 * Mutable so that applyTo can fill it in after it is created with the parent id.
 */
package com.valvilix.cappuccino.recorder.domain.model

data class BeanMetadata(
    var message: String? = null,
    var isPrompt: Boolean = false,
    var background: BeanBackground? = null,
    var parentBeanId: String? = null,
    var responsePromptId: String? = null
)
