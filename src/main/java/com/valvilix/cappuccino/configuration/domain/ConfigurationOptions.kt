package com.valvilix.cappuccino.configuration.domain

/**
 * Configuration options
 */
data class ConfigurationOptions(
    // conf id
    val id: String,
    // conf name
    val name: String,
    // path to save on device
    val path: String,
    // absolute path from where get conf
    val url: String,
    // search parameters
    val params: Map<String, String>
)
