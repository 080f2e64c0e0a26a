package com.valvilix.cappuccino.recorder.domain.model

import java.io.File

/**
 * A card background, either an image file or a two-colour gradient.
 */
sealed class BeanBackground {
    class Image(val file: File): BeanBackground()
    class Gradient(val color1: String, val color2: String): BeanBackground()
}
