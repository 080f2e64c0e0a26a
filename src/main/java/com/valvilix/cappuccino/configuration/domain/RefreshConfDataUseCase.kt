/*
 * Decides whether the configuration is due for a network refresh and, if so, refreshes it through
 * the repository and reloads it into the ConfManager. Timing depends on two SharedPreferences
 * entries: the time of the last update and whether it succeeded. Their values choose between
 * successInterval and failureInterval of the manager's current conf. The manager must already hold
 * a conf before run is called, because the interval check reads it.
 */
package com.valvilix.cappuccino.configuration.domain

import android.content.SharedPreferences

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.ConfManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Use case for update conf
 */
class RefreshConfDataUseCase<T : AbstractConfiguration> @Inject constructor(private val confRepository: ConfRepository<T>, private val sharedPreferences: SharedPreferences) {

    /**
     * Run use case
     *
     */
    fun run(confManager: ConfManager<T>, force: Boolean = false): Response<Failure, Boolean> = try {

        // On a first launch reported by the manager, the stored conf is removed before any refresh
        // decision is made.
        if (confManager.isFirstLaunchForRemoveConf()) {
            confManager.removeConf()
        }

        // The interval check runs before force is looked at, so it reads confManager.conf and logs
        // even when the refresh is forced.
        if (updateConfigurationIfNeeded(confManager) || force) {

            val result = confRepository.refreshConf()
            when (result) {
                is Response.Success -> if (result.data) {
                    // Only a refresh that reports an actual update reloads the conf, and only here
                    // are the time and status recorded. A refresh that fails or returns false
                    // leaves the previous timing in place.
                    when (val configurationResponse = confRepository.getConf()) {
                        is Response.Success -> {
                            sharedPreferences.edit()
                                    .putLong(PREF_KEY_LAST_UPDATE, System.currentTimeMillis())
                                    .putBoolean(PREF_KEY_LAST_UPDATE_STATUS, true)
                                    .apply()

                            confManager.conf = configurationResponse.data
                        }
                        is Response.Failure -> {
                            // A reload failure is stored as status false, so the next check uses
                            // failureInterval.
                            sharedPreferences.edit()
                                    .putLong(PREF_KEY_LAST_UPDATE, System.currentTimeMillis())
                                    .putBoolean(PREF_KEY_LAST_UPDATE_STATUS, false)
                                    .apply()
                        }
                    }
                }
                is Response.Failure -> {
                }
            }
            // The refresh result is returned as it is, even when reloading the conf afterwards
            // failed.
            result
        } else {
            // When the refresh is neither due nor forced, nothing is touched.
            Response.Success(false)
        }

    } catch (e: Exception) {
        // Any exception, including one from the repository, the preferences or the manager, is
        // wrapped as Failure.Error.
        Response.Failure(Failure.Error(cause = e))
    }

    /**
     * Return flag for update conf model
     * Just if we need to fetch data about update model
     *
     * @param confManager conf manager
     *
     */
    private fun updateConfigurationIfNeeded(confManager: ConfManager<T>): Boolean {
        // The defaults are time 0 and status true, so with no recorded update the refresh is
        // already due.
        val lastConfUpdateTime = sharedPreferences.getLong(PREF_KEY_LAST_UPDATE, 0)
        val lastConfUpdateStatus = sharedPreferences.getBoolean(PREF_KEY_LAST_UPDATE_STATUS, true)
        // Intervals are in seconds and become milliseconds here; for example, successInterval 3600
        // gives 3,600,000 ms.
        val updateInterval = 1000 * if (lastConfUpdateStatus) {
            confManager.conf.successInterval
        } else {
            confManager.conf.failureInterval
        }
        val timeToUpdate = lastConfUpdateTime + updateInterval
        // The comparison is strict: with a last update at 1,000,000 ms and a 3,600,000 ms
        // interval, the refresh is due only after 4,600,000 ms.
        val shouldUpdate = timeToUpdate < System.currentTimeMillis()
        if (shouldUpdate) {
            Timber.i("Configuration will update $timeToUpdate > ${System.currentTimeMillis()}.")
        } else {
            // Minutes are truncated: 3,600,000 / 60 / 1000 gives 60, while any interval under
            // 60,000 ms prints 0.
            Timber.i("Configuration need to update again in ${(updateInterval / 60) / 1000} minutes.")
        }
        return shouldUpdate
    }

    companion object {
        private const val PREF_KEY_LAST_UPDATE = "last_conf_update"
        private const val PREF_KEY_LAST_UPDATE_STATUS = "last_conf_success_status"
    }
}
