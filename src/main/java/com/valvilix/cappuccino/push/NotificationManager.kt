/*
 * Exposes whether the app may currently show notifications.
 */
package com.valvilix.cappuccino.push

interface NotificationManager {

    val areNotificationsEnabled: Boolean
}
