/*
 * Abstracts how the configuration file's byte streams are opened, which lets ConfFileDataSource be
 * used with other stream sources.
 */
package com.valvilix.cappuccino.configuration.data.source.file

import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

interface ConfFileProvider {

    /**
     * Implementations may return null; ConfFileDataSource then skips reading or writing.
     */
    @Throws(FileNotFoundException::class)
    fun confInputSteam(configurationOptions: ConfigurationOptions): InputStream?

    @Throws(FileNotFoundException::class)
    fun confOutputSteam(configurationOptions: ConfigurationOptions): OutputStream?
}
