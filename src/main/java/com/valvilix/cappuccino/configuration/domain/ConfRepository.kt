package com.valvilix.cappuccino.configuration.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure

/**
 * Interface of conf repository.
 */
interface ConfRepository<out ConfModel> {

    /**
     * Method that return conf model from file or other source
     *
     * @return [Response] with failure or [ConfModel]
     */
    fun getConf(withFallbackOnNetwork: Boolean = false): Response<Failure, ConfModel>

    /**
     * Method for refresh conf from network
     *
     * @return [Response] with failure or data with true if conf successfully updated
     */
    fun refreshConf(): Response<Failure, Boolean>

    /**
     * Method for remove conf
     */
    fun removeConf()

    /**
     * Method for check first launch
     *
     * @return true is first launch
     */
    fun isFirstLaunchForRemoveConf(): Boolean
}
