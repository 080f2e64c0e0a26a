/*
 * Process-wide mutable flag; while it is true, disabledProvidersFor always includes FIREBASE.
 */
package com.valvilix.cappuccino.configuration.data

var DISABLE_FIREBASE_AUTH = false
