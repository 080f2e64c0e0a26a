package com.valvilix.cappuccino.configuration.domain

/**
 * Base interface for all configurations
 */
interface AbstractConfiguration {

    /**
     * Hash of configuration
     */
    fun getHash(): String

    /**
     * Interval in seconds about sending configuration requests to server if previous attempt has been successful
     */
    val successInterval: Long

    /**
     * Interval in seconds about sending configuration requests to server if previous attempt has FAILED
     */
    val failureInterval: Long

    /**
     * Function to validate conf structure
     *
     * @return is conf valid or not
     */
    fun valid(): Boolean
}
