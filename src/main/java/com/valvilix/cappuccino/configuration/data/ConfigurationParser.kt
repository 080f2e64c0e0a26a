/*
 * Contract for turning a configuration model into a JSON string and back. Either direction may
 * return null or throw IOException.
 */
package com.valvilix.cappuccino.configuration.data

import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import java.io.IOException

abstract class ConfigurationParser<ConfModel : AbstractConfiguration> {
    @Throws(IOException::class)
    abstract fun toJson(conf: ConfModel): String?
    @Throws(IOException::class)
    abstract fun build(confJson: String): ConfModel?
}
