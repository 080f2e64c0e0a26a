package com.valvilix.cappuccino.login.domain

/**
 * Holds the verification id Firebase sends with the code; check() hands it back with the typed
 * code.
 */
class FirebaseSession(val id: String)
