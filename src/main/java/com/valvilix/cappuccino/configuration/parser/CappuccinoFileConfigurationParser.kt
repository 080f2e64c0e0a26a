/*
 * Converts between JSON text and ConfigurationData with Gson. An empty document fails with
 * JsonSyntaxException, the same unchecked type Gson throws for malformed JSON, so callers can
 * catch both with one handler.
 */
package com.valvilix.cappuccino.configuration.parser

import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

/**
 * Feature configuration parser
 *
 */


class CappuccinoFileConfigurationParser @Inject constructor() : ConfigurationParser<ConfigurationData>() {

    /**
     * Gson returns null for empty input; this is reported as a JsonSyntaxException.
     */
    override fun build(confJson: String): ConfigurationData {
        // The TypeToken carries the ConfigurationData type to Gson's reflective reader.
        val type = object : TypeToken<ConfigurationData>() {}.type
        return Gson().fromJson<ConfigurationData>(confJson, type)
            ?: throw JsonSyntaxException("Configuration is empty")
    }

    /**
     * Errors raised by Gson during serialization propagate unchanged, without being wrapped.
     */
    override fun toJson(conf: ConfigurationData): String {
        val type = object : TypeToken<ConfigurationData>() {}.type
        return Gson().toJson(conf, type)
    }



}
