package com.valvilix.cappuccino.grouppage.ui

import androidx.lifecycle.Observer

class GroupPageObserver(
    private val function: (t: Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        function(it)
    }

    // Two observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is GroupPageObserver && function == other.function

    /**
     * Matches equals, so equal observers hash alike.
     */
    override fun hashCode(): Int = function.hashCode()

}
