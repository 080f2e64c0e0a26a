/*
 * Loads a configuration model from the network by fetching raw text through ConfService and
 * parsing it with ConfigurationParser. Read-only: only getConf does real work, while clear and
 * saveConf throw.
 */
package com.valvilix.cappuccino.configuration.data.source.network

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.data.ConfDataSource
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import com.valvilix.cappuccino.configuration.domain.error.ConfFailure

import javax.inject.Inject

import timber.log.Timber

class ConfNetworkDataSource<ConfModel : AbstractConfiguration> @Inject constructor(
    private val confService: ConfService,
    private val configurationParser: ConfigurationParser<ConfModel>
) : ConfDataSource<ConfModel> {

    /**
     * Always true, so callers that check before loading will always attempt the network fetch.
     */
    override fun hasConf(conf: ConfigurationOptions): Boolean = true

    override fun getConf(conf: ConfigurationOptions): Response<Failure, ConfModel> {
        return try {
            // Service failures pass through unchanged and are logged together with successful
            // payloads.
            when (val response = confService.call(conf)) {
                is Response.Failure -> {
                    Timber.d("[CONFIGURATION] ${response.error}")
                    Response.Failure(response.error)
                }
                is Response.Success -> {
                    Timber.d("[CONFIGURATION] ${response.data}")
                    // The !! throws if the parser returns null; that exception is caught below and
                    // reported as ConfLoadFromNetwork.
                    Response.Success(configurationParser.build(response.data)!!)
                }
            }
        } catch (e: Exception) {
            // Catches any exception from the call or the parsing, keeping only its message.
            Response.Failure(ConfFailure.ConfLoadFromNetwork(e.message))
        }
    }

    override fun clear(conf: ConfigurationOptions): Response<Failure, Boolean> {
        // error() throws IllegalStateException instead of returning a Failure, so callers must not
        // invoke this on a network source.
        return error("Can't clear conf on network")
    }

    override fun saveConf(conf: ConfModel, path: ConfigurationOptions): Response<Failure, Boolean> {
        // Also throws IllegalStateException rather than returning a Response.
        return error("You can't save conf on network (non sense)")
    }
}
