/*
 * Converts between JSON text and ConfigurationData with Gson. A null result in either direction is
 * reported as an IOException.
 */
package com.valvilix.cappuccino.configuration.parser

import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

import javax.inject.Inject

/**
 * Feature configuration parser
 *
 */


class CappuccinoConfigurationParser @Inject constructor() : ConfigurationParser<ConfigurationData>() {

    @Throws(IOException::class)
    override fun build(confJson: String): ConfigurationData {
        // A fresh Gson instance is built on each call, so no state is kept between calls.
        val type = object : TypeToken<ConfigurationData>() {}.type
        // Gson gives null for empty input, which becomes an IOException instead of a null model.
        return Gson().fromJson<ConfigurationData>(confJson, type) ?: throw IOException()
    }

    @Throws(IOException::class)
    override fun toJson(conf: ConfigurationData): String {
        val type = object : TypeToken<ConfigurationData>() {}.type
        return Gson().toJson(conf, type) ?: throw IOException()
    }



}
