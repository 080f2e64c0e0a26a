/*
 * Streams media bytes for ExoPlayer over OkHttp. open builds one request, checks the status, moves
 * the body stream to the asked position and records how many bytes may still be read; read drains
 * that count; close releases the response. The fields carry state from open to read and close, so
 * calls go open, then read any number of times, then close. The nested Factory returns a new
 * instance on each call, sharing its client and token manager.
 */
package com.valvilix.cappuccino.timeline.player.media

import android.net.Uri
import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * ExoPlayer data source that streams the bean mix over the app's player OkHttpClient, with the
 * user's bearer token. Byte ranges are asked with a Range header; a server that ignores it (200
 * instead of 206) is skipped forward by hand.
 */
class OkHttpPlayerDataSource(
    private val client: OkHttpClient,
    private val tokenManager: TokenManager
) : BaseDataSource(true) {

    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    /**
     * LENGTH_UNSET means the length is unknown; read then never counts down and stops only when
     * the stream ends.
     */
    private var bytesRemaining = C.LENGTH_UNSET.toLong()
    /**
     * Set only after open fully succeeds and cleared by close, so transferEnded is reported at
     * most once for each transferStarted.
     */
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val request = Request.Builder().url(dataSpec.uri.toString()).apply {
            dataSpec.httpRequestHeaders.forEach { (name, value) -> header(name, value) }
            tokenManager.getUserToken()?.let { header(NetworkBuilder.AUTHORIZATION, "${NetworkBuilder.BEARER} $it") }
            // Range is sent only when the spec starts past byte 0 or has a bounded length:
            // position 100 with length 50 gives bytes=100-149, and position 100 unbounded gives
            // bytes=100-.
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                val end = if (dataSpec.length != C.LENGTH_UNSET.toLong()) (dataSpec.position + dataSpec.length - 1).toString() else ""
                header("Range", "bytes=${dataSpec.position}-$end")
            }
        }.build()
        val response = client.newCall(request).execute()
        this.response = response
        if (!response.isSuccessful) {
            val code = response.code
            // The response is released before throwing, so a failed open leaves no body stream
            // behind.
            closeQuietly()
            throw IOException("Unable to open ${dataSpec.uri}: HTTP $code")
        }
        val body = response.body ?: throw IOException("Empty body for ${dataSpec.uri}")
        val input = body.byteStream()
        stream = input
        // 200 means the whole resource came back: skip to the asked position.
        val skip = if (response.code == 200) dataSpec.position else 0L
        var skipped = 0L
        // skip may return 0 before the end; reading one byte tells a real end (-1 throws) from a
        // stall, and that byte counts as skipped.
        while (skipped < skip) {
            val n = input.skip(skip - skipped)
            if (n <= 0) {
                if (input.read() < 0) throw IOException("End of stream before position $skip")
                skipped++
            } else skipped += n
        }
        val contentLength = body.contentLength()
        // The spec's own length wins; otherwise the body length minus the skipped bytes, so a 200
        // of 1000 bytes at position 300 leaves 700, while a 206 skips nothing and keeps the body
        // length.
        bytesRemaining = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength >= 0 -> contentLength - skip
            else -> C.LENGTH_UNSET.toLong()
        }
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) return 0
        // Once a known count reaches zero, end of input is reported without touching the stream.
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        // Clamps the request to what remains: 8192 asked with 100 left reads at most 100.
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) readLength else minOf(readLength.toLong(), bytesRemaining).toInt()
        // A null stream, as after close, reads as end of input.
        val read = stream?.read(buffer, offset, toRead) ?: return C.RESULT_END_OF_INPUT
        if (read < 0) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    /**
     * Prefers the URL of the request OkHttp ended on, which differs from the spec's after
     * redirects, and falls back to the spec's URI before any response exists.
     */
    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse) ?: dataSpec?.uri

    override fun close() {
        closeQuietly()
        if (opened) {
            opened = false
            transferEnded()
        }
    }

    /**
     * Closing the response also closes its body stream; nulling both makes later reads return end
     * of input.
     */
    private fun closeQuietly() {
        response?.close()
        response = null
        stream = null
    }

    class Factory(private val client: OkHttpClient, private val tokenManager: TokenManager) : DataSource.Factory {
        override fun createDataSource(): DataSource = OkHttpPlayerDataSource(client, tokenManager)
    }
}
