package com.valvilix.cappuccino.configuration.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.valvilix.cappuccino.configuration.domain.ConfPreferences
import com.valvilix.cappuccino.configuration.domain.ConfRepository
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import com.valvilix.cappuccino.configuration.domain.error.ConfFailure
import com.valvilix.cappuccino.utils.UpdateChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * @param confPreferences this param save last id configuration
 * @param current object of options configuration
 */
class ConfDataRepository<ConfModel : AbstractConfiguration> @Inject constructor(
    @Named("networkDataSource") private val networkConfDataSource: ConfDataSource<ConfModel>,
    @Named("fileDataSource") private val fileDataSource: ConfDataSource<ConfModel>,
    @Named("builtinDataSource") private val builtInDataSource: ConfDataSource<ConfModel>,
    private val confPreferences: ConfPreferences,
    private val updateChecker: UpdateChecker,
    private val current: ConfigurationOptions
) : ConfRepository<ConfModel> {

    /**
     * Re-evaluated on every access, so each getConf call asks the UpdateChecker again.
     */
    private val isFirstLaunchAfterUpdate: Boolean
        get() = updateChecker.isNewVersion()

    /**
     * Consumes the first-launch flag, so later isFirstLaunchForRemoveConf calls return false.
     */
    override fun removeConf() {
        // only marks the first-launch flag, the stored conf id is kept
        confPreferences.isFirstLaunchForRemoveConf()
    }

    override fun isFirstLaunchForRemoveConf() = confPreferences.isFirstLaunchForRemoveConf()

    override fun getConf(
        withFallbackOnNetwork: Boolean,
    ): Response<Failure, ConfModel> {
        // drop the cached file conf unless this is the first launch after an update
        if (!isFirstLaunchAfterUpdate) fileDataSource.clear(current)


        Timber.v(current.id + " getConf")
        return if (fileDataSource.hasConf(current)) {
            Timber.v(current.id + " conf from file")
            val conf = fileDataSource.getConf(current)
            if (conf is Response.Success) {
                // A cached conf that fails valid() is treated like a missing one.
                if (!conf.data.valid()) {
                    // cached conf not valid
                    Timber.w(current.id + " conf is invalid, try to get builtin conf")
                    getBuiltInConfOrNetworkFallback(withFallbackOnNetwork)
                } else
                    conf
            } else
                getBuiltInConfOrNetworkFallback(withFallbackOnNetwork)
        } else {
            // if builtin invalid -> fallback to network for setup not empty conf
            Timber.v(current.id + " conf from builtin")
            getBuiltInConfOrNetworkFallback(withFallbackOnNetwork)
        }
    }

    /**
     * @param withFallback fallback to network
     */
    private fun getBuiltInConfOrNetworkFallback(withFallback: Boolean = false): Response<Failure, ConfModel> {
        val conf = builtInDataSource.getConf(current)
        //  fallback to network if builtin failed and the file has no conf
        val fallbackToNetwork =
            conf.isFailure && !fileDataSource.hasConf(current)

        // Network is tried only when the builtin conf fails and either the caller allows fallback
        // or the file has no conf. For example, builtin fails, file has a conf, withFallback
        // false: the builtin failure is returned.
        return if ((conf.isFailure && withFallback) || fallbackToNetwork)
            networkConfDataSource.getConf(current)
        else
            conf
    }


    override fun refreshConf(): Response<Failure, Boolean> {
        return refreshAndSaveConf(current)
    }

    /**
     * get and save conf in file DataSource
     * @param configurationOptions object of options configuration
     * @return true if conf is refreshed
     */
    private fun refreshAndSaveConf(configurationOptions: ConfigurationOptions): Response<Failure, Boolean> {
        // An IOException from the network fetch or the file save becomes a ConfLoadFromNetwork
        // failure; any other exception propagates to the caller.
        return try {
            val conf = networkConfDataSource.getConf(configurationOptions)
            if (conf is Response.Success) {
                // The save result is returned, so success means the conf was fetched and the file
                // write reported its own result.
                fileDataSource.saveConf(conf.data, configurationOptions)
            } else {
                // The network error is rewrapped so the failure carries the Boolean result type.
                Response.Failure((conf as Response.Failure<Failure>).error)
            }
        } catch (e: IOException) {
            Response.Failure(ConfFailure.ConfLoadFromNetwork("Can't get Conf from network"))
        }
    }
}
