package com.valvilix.cappuccino.recorder.ui

import kotlin.random.Random

/**
 * Two-colour card backgrounds, as "#RRGGBB" strings (Color.parseColor reads them; the upload strips
 * the '#').
 */
object GradientGenerator {

    private val gradients = listOf(
        "#FF8A65" to "#D84315",
        "#4FC3F7" to "#1565C0",
        "#81C784" to "#2E7D32",
        "#BA68C8" to "#6A1B9A",
        "#FFD54F" to "#EF6C00",
        "#F06292" to "#AD1457",
        "#4DB6AC" to "#00695C",
        "#90A4AE" to "#37474F"
    )

    /** The gradient at [index], wrapping around, so consecutive indexes give different gradients. */
    fun getRandomGradient(index: Int): Pair<String, String> =
        gradients[Math.floorMod(index, gradients.size)]

    fun randomGradient(): Pair<String, String> = gradients[Random.nextInt(gradients.size)]
}
