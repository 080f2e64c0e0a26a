/*
 * Pairs a last-bean date with a capp date, and either one may be null.
 */
package com.valvilix.cappuccino.reactions.ui.model

import java.util.Date

data class CappuccinoDate(
    val lastBeanDate: Date?,
    val cappDate: Date?
)
