// Stand-in for the app's generated hidden-string class `Secrets` (used by login/data/BackendPhoneVerificationDataSource).
// It decodes nothing and holds no secret: it returns the phone-verification shared secret from the setting
// `cappuccino.phoneVerifSecret` (Java system property), which the local backend replacement (stubs.backend.Backend)
// also reads, and sets to a random value when it starts and the setting is empty.
package com.valvilix.cappuccino

import stubs.backend.BackendClient

class Secrets {
    fun getbackSign(packageName: String): String = System.getProperty(BackendClient.SECRET).orEmpty()
}
