/*
 * Single setup hook whose meaning is left to each implementation.
 */
package com.valvilix.cappuccino.user.data

interface AdjustDataSource {

    fun initialize()
}
