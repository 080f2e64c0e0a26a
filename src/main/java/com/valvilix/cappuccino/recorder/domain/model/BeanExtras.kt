/*
 * Defines the optional content that can come with a bean and copies it into BeanMetadata. applyTo
 * always overwrites message, isPrompt and background, even with null or false. It sets
 * responsePromptId only for a Prompt and leaves it unchanged for the other kinds.
 */
package com.valvilix.cappuccino.recorder.domain.model

import com.valvilix.cappuccino.timeline.domain.model.BeanCardData

sealed class BeanExtras {
    class Composition(val beanComposition: BeanComposition): BeanExtras()
    class Prompt(val promptCardData: PromptCardData): BeanExtras()
    class BeanResponse(val beanCardData: BeanCardData, val isPrivate: Boolean): BeanExtras()
}

fun BeanExtras.applyTo(beanMetadata: BeanMetadata) {
    val backgroundData: BeanBackground?
    val message: String?
    val isPrompt: Boolean
    when(this) {
        is BeanExtras.Composition -> {
            // An image takes priority, so a composition that has both an image and a gradient
            // becomes an Image background.
            backgroundData = when {
                this.beanComposition.image != null -> BeanBackground.Image(this.beanComposition.image)
                // The pair's first and second values become color1 and color2.
                this.beanComposition.gradient != null -> BeanBackground.Gradient(this.beanComposition.gradient.first, this.beanComposition.gradient.second)
                else -> null
            }
            message = this.beanComposition.title
            // Only a Composition can set isPrompt to true.
            isPrompt = this.beanComposition.containNewPrompt
        }
        is BeanExtras.Prompt -> {
            backgroundData = when {
                this.promptCardData.gradient != null -> BeanBackground.Gradient(this.promptCardData.gradient.first, this.promptCardData.gradient.second)
                else -> null
            }
            message = this.promptCardData.text
            // A Prompt never sets isPrompt. It records the prompt id as the one being responded
            // to.
            isPrompt = false
            beanMetadata.responsePromptId = this.promptCardData.promptId
        }
        else -> {
            backgroundData = null
            message = null
            isPrompt = false
        }
    }
    beanMetadata.message = message
    beanMetadata.isPrompt = isPrompt
    beanMetadata.background = backgroundData
}
