/*
 * Opens the configuration file at the path in ConfigurationOptions as raw byte streams for
 * ConfFileDataSource; a missing or unopenable file surfaces as FileNotFoundException from the
 * stream constructors.
 */
package com.valvilix.cappuccino.configuration.data.source.file

import android.content.Context

import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import javax.inject.Inject

class ConfFileDataProvider @Inject constructor(val context: Context) : ConfFileProvider {

    @Throws(FileNotFoundException::class)
    override fun confInputSteam(configurationOptions: ConfigurationOptions): InputStream {
        return FileInputStream(File(configurationOptions.path))
    }

    @Throws(FileNotFoundException::class)
    override fun confOutputSteam(configurationOptions: ConfigurationOptions): OutputStream {
        // FileOutputStream opened this way truncates an existing file, so each save replaces the
        // whole configuration rather than appending.
        return FileOutputStream(File(configurationOptions.path))
    }
}
