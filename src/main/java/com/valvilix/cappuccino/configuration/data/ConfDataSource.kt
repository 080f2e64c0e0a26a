package com.valvilix.cappuccino.configuration.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import java.io.IOException

/**
 * @param ConfDataObject data object of configuration
 */
interface ConfDataSource<ConfDataObject : AbstractConfiguration> {
    /**
     * getting configuration
     * @param conf current object of options configuration
     */
    fun getConf(conf: ConfigurationOptions): Response<Failure, ConfDataObject>
    /**
     * saving configuration
     * @param conf data object of configuration
     * @param path current object of options configuration
     */
    @Throws(IOException::class)
    fun saveConf(conf: ConfDataObject, path: ConfigurationOptions): Response<Failure, Boolean>
    /**
     * checking has configuration in this data source
     */
    fun hasConf(conf: ConfigurationOptions): Boolean
    /**
     * clear configuration
     */
    fun clear(conf: ConfigurationOptions): Response<Failure, Boolean>
}
