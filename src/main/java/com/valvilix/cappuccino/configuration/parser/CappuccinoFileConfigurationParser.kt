package com.valvilix.cappuccino.configuration.parser

import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

/**
 * Feature configuration parser
 *
 */


class CappuccinoFileConfigurationParser @Inject constructor() : ConfigurationParser<ConfigurationData>() {

    /**
     * Unlike CappuccinoConfigurationParser, there is no null check here. Gson returns null for
     * empty input.
     */
    override fun build(confJson: String): ConfigurationData {
        val type = object : TypeToken<ConfigurationData>() {}.type
        return Gson().fromJson<ConfigurationData>(confJson, type)
    }

    /**
     * A new Gson instance is created on each call, with default settings.
     */
    override fun toJson(conf: ConfigurationData): String {
        val type = object : TypeToken<ConfigurationData>() {}.type
        return Gson().toJson(conf, type)
    }



}
