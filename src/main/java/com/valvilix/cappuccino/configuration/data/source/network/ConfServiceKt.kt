/*
 * Reads the whole stream as UTF-8 text and closes it afterwards.
 */
package com.valvilix.cappuccino.configuration.data.source.network

import java.io.InputStream

internal fun InputStream.inputStreamToString(): String = bufferedReader().use { it.readText() }
