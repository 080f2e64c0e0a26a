/*
 * Supplies the configuration bundled with the app: every read succeeds with
 * ConfigurationBuiltInContainer's defaults, hasConf always reports true, and writes throw instead
 * of returning a Response.
 */
package com.valvilix.cappuccino.configuration

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.data.ConfDataSource
import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions

class BuiltInConfDataSource : ConfDataSource<ConfigurationData> {
    override fun getConf(conf: ConfigurationOptions): Response<Failure, ConfigurationData> {
        return Response.Success(ConfigurationBuiltInContainer.getDefaultConfiguration())
    }

    override fun saveConf(conf: ConfigurationData, path: ConfigurationOptions): Response<Failure, Boolean> {
        // error() throws IllegalStateException, so callers must never route a save or clear to
        // this source.
        error("Can't Save conf builtin")
    }

    override fun clear(conf: ConfigurationOptions): Response<Failure, Boolean> {
        error("Can't clear conf builtin")
    }

    override fun hasConf(conf: ConfigurationOptions): Boolean {
        return true
    }

}
