/*
 * Builds a new ConfigurationData of fixed values on each call for the built-in source; its enabled
 * features are the keys of PROMPTS and GROUP_SEGMENTATION.
 */
package com.valvilix.cappuccino.configuration

import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.SignInConfiguration

import java.util.ArrayList

object ConfigurationBuiltInContainer {

    fun getDefaultConfiguration() : ConfigurationData {
        return ConfigurationData(
            false,
            "",
            2,
            10,
            1,
            3,
            "contact@app.example",
            listOf("prompts", "group_segmentation"),
            60*5,
            60*60*6,
            SignInConfiguration(
                disablePrefixForProvider = ArrayList()
            )
        )
    }

}
