/*
 * A send target is either a group, flagged when it is a welcome bean, or a phone number.
 */
package com.valvilix.cappuccino.recorder.domain

sealed class Recipient {
    data class Group(val id: String, val isWelcomeBean: Boolean) : Recipient()
    data class Phone(val phone: String) : Recipient()
}
