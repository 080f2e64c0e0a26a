/*
 * Parses a signIn section whose disablePrefixForProvider rules map number prefixes to providers,
 * including one rule without a prefix and one without a provider. It checks disabledProvidersFor:
 * +33 numbers lose firebase, +1 numbers lose backend, and a +49 number matches nothing.
 * DISABLE_FIREBASE_AUTH adds firebase even for that number.
 */
package com.valvilix.cappuccino.configuration

import com.valvilix.cappuccino.configuration.data.DISABLE_FIREBASE_AUTH
import com.valvilix.cappuccino.configuration.data.Provider
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SignInConfigurationTest {

    private val signIn = CappuccinoConfigurationParser().build(
        """{"signIn":{"disablePrefixForProvider":[
            {"prefix":"+33","provider":"firebase"},{"prefix":"+1","provider":"backend"},
            {"provider":"backend"},{"prefix":"+44"}]}}"""
    ).signIn!!

    /**
     * DISABLE_FIREBASE_AUTH is global, so it is reset after every test to avoid leaking into
     * others.
     */
    @After
    fun reset() {
        DISABLE_FIREBASE_AUTH = false
    }

    @Test
    fun `providers are disabled by the prefix of the number`() {
        assertEquals(listOf(Provider.FIREBASE), signIn.disabledProvidersFor("+33612345678"))
        assertEquals(listOf(Provider.BACKEND), signIn.disabledProvidersFor("+12015550123"))
        assertEquals(emptyList<Provider>(), signIn.disabledProvidersFor("+4915112345678"))
    }

    @Test
    fun `the global switch disables firebase for every number`() {
        DISABLE_FIREBASE_AUTH = true
        assertEquals(listOf(Provider.FIREBASE), signIn.disabledProvidersFor("+4915112345678"))
    }
}
