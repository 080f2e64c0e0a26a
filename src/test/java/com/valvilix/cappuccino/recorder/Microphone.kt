package com.valvilix.cappuccino.recorder

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * The host's stand-in for the device's microphone: Robolectric's MediaRecorder writes nothing, so on stop() this one
 * writes a one-second AAC take (test resource record/take.m4a) to the output file the app set, and it notes the
 * pause/resume calls the framework class otherwise drops.
 */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    private var path: String? = null

    @Implementation
    override fun setOutputFile(path: String) {
        super.setOutputFile(path)
        this.path = path
    }

    @Implementation
    protected fun pause() { calls += "pause" }

    @Implementation
    protected fun resume() { calls += "resume" }

    @Implementation
    override fun stop() {
        super.stop()
        calls += "stop"
        path?.let { File(it).writeBytes(take) }
    }

    companion object {
        val take: ByteArray = Microphone::class.java.getResourceAsStream("/record/take.m4a")!!.readBytes()
        val calls = mutableListOf<String>()
    }
}
