/*
 * Maps domain BeanMetadata onto the Gson entity. It flattens the background into a type string
 * plus, for gradients only, a two-color list.
 */
@file:JvmName("BeanMetadataEntityKt")

package com.valvilix.cappuccino.recorder.data

import com.valvilix.cappuccino.recorder.domain.model.BeanBackground
import com.valvilix.cappuccino.recorder.domain.model.BeanMetadata

fun BeanMetadata.toEntity(): BeanMetadataEntity {
    // For example, colors #FF0000 and #00FF00 become ["FF0000", "00FF00"]; replace strips every
    // '#', not only a leading one.
    val gradientList = (background as? BeanBackground.Gradient)?.let {
        listOf(it.color1.replace("#", ""), it.color2.replace("#", ""))
    }

    // Image backgrounds get a type but no gradient list; any other value gives null for both.
    val backgroundStr = when (background) {
        is BeanBackground.Gradient -> "gradient"
        is BeanBackground.Image -> "image"
        else -> null
    }

    return BeanMetadataEntity(
        backgroundGradient = gradientList,
        backgroundType = backgroundStr,
        messageText = message,
        messageIsPrompt = isPrompt,
        parentBeanId = parentBeanId,
        responsePromptId = responsePromptId
    )
}
