package com.valvilix.cappuccino.home.ui

/**
 * Base of every row of the home list; each row type overrides id and passes it up.
 */
open class HomeDataItem(open val id: String)
