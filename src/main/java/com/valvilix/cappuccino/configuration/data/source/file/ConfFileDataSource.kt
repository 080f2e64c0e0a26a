/*
 * Stores a configuration model as a UTF-8 JSON file at the path from ConfigurationOptions. Streams
 * come from ConfFileProvider and ConfigurationParser converts between text and model. Reads go
 * getConf, then getFromFile, then the parser. Writes go saveConf, then saveFileConf, then toJson.
 * Both paths turn I/O errors into ConfFailure values rather than letting them escape. Presence
 * checks and deletion use java.io.File on the same path directly.
 */
package com.valvilix.cappuccino.configuration.data.source.file

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.base.functional.flatMap
import com.valvilix.cappuccino.configuration.data.ConfDataSource
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import com.valvilix.cappuccino.configuration.domain.error.ConfFailure

import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

import javax.inject.Inject

import okhttp3.internal.closeQuietly

class ConfFileDataSource<ConfModel : AbstractConfiguration> @Inject constructor(
    private val provider: ConfFileProvider,
    private val configurationParser: ConfigurationParser<ConfModel>
) : ConfDataSource<ConfModel> {

    /**
     * Checks the file system directly rather than going through the provider.
     */
    override fun hasConf(conf: ConfigurationOptions): Boolean = File(conf.path).exists()

    override fun getConf(conf: ConfigurationOptions): Response<Failure, ConfModel> {
        return try {
            // The provider opens the stream before any existence check, so a missing file throws
            // FileNotFoundException here and lands in the IOException branch as Invalid.
            val stream = provider.confInputSteam(conf)
            // getFromFile may succeed with a null model when the parser yields nothing; flatMap
            // turns that case into DoesNotExist so callers always get a non-null model on success.
            getFromFile(conf, stream).flatMap {
                it?.let { da -> Response.Success(da) } ?: Response.Failure(ConfFailure.DoesNotExist())
            }
        } catch (e: IOException) {
            Response.Failure(ConfFailure.Invalid(e.message, e))
        }
    }

    @Throws(IOException::class)
    override fun saveConf(conf: ConfModel, path: ConfigurationOptions): Response<Failure, Boolean> = saveFileConf(path, conf)

    @Throws(IOException::class)
    private fun saveFileConf(configurationOptions: ConfigurationOptions, value: ConfModel): Response<Failure, Boolean> {
        var outputStream: OutputStream? = null
        var writer: BufferedWriter? = null
        try {
            outputStream = provider.confOutputSteam(configurationOptions)
            if (outputStream != null) {
                val data = configurationParser.toJson(value)
                writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                writer.write(data)
                writer.close()
            }
            return Response.Success(true)
        } catch (e: IOException) {
            return Response.Failure(ConfFailure.ErrorSave())
        } finally {
            // Cleanup runs on both the success and failure paths: the writer is closed quietly
            // first, then the underlying stream is closed.
            if (writer != null) writer.closeQuietly()
            if (outputStream != null) outputStream.close()
        }
    }

    @Throws(IOException::class)
    private fun getFromFile(conf: ConfigurationOptions, stream: InputStream?): Response<Failure, ConfModel?> {
        lateinit var result: Response<Failure, ConfModel?>
        // Re-checks existence so a path that is not present yields DoesNotExist without reading.
        if (hasConf(conf)) {
            try {
                if (stream != null) {
                    val buffer = ByteArray(stream.available())
                    stream.read(buffer)
                    result = Response.Success(configurationParser.build(String(buffer, Charsets.UTF_8)))
                }
            } catch (e: Exception) {
                result = when (e) {
                    is FileNotFoundException -> Response.Failure(ConfFailure.DoesNotExist())
                    is IOException -> Response.Failure(ConfFailure.Invalid(e.message, e))
                    else -> Response.Failure(ConfFailure.Invalid(e.message, e))
                }
            } finally {
                if (stream != null) stream.closeQuietly()
            }
        } else {
            result = Response.Failure(ConfFailure.DoesNotExist())
        }
        stream?.close()
        return result
    }

    override fun clear(conf: ConfigurationOptions): Response<Failure, Boolean> {
        // The result reports the outcome of File.delete(), for example Success(false) if deletion
        // fails. A missing file also gives Success(false), not a Failure.
        return when {
            hasConf(conf) -> {
                val file = File(conf.path)
                Response.Success(file.delete())
            }
            else -> Response.Success(false)
        }
    }
}
