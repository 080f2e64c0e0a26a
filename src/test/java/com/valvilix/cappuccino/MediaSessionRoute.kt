package com.valvilix.cappuccino

import android.app.Service
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Process
import android.support.v4.media.session.MediaSessionCompat
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What system_server's media session service does between a media session and the controllers made from its token,
 * which Robolectric does not (its binders drop every call): each controller call `xxx(pkg, args…)` reaches the
 * session's callback as `onXxx(pkg, pid, uid, args…)` (play, pause, seek, speed, commands…), and what the session
 * publishes (metadata, playback state) reaches the controllers' callbacks. Set up when the service that owns the
 * session is created, before any controller is made from its token, so that no call is lost.
 */
object MediaSessionRoute {

    fun carry(service: Service) {
        val compat = ReflectionHelpers.getField<MediaSessionCompat>(service, "mediaSession")
        carry(compat.mediaSession as MediaSession)
    }

    private fun carry(session: MediaSession) {
        val sessionCallback = ReflectionHelpers.getField<ISessionCallback>(session, "mCbStub")
        val token = session.sessionToken
        val systemController = ReflectionHelpers.getField<ISessionController>(token, "mBinder")
        val systemSession = ReflectionHelpers.getField<ISession>(session, "mBinder")
        val controllers = CopyOnWriteArrayList<ISessionControllerCallback>()
        var metadata: MediaMetadata? = null
        var state: PlaybackState? = null
        val onMethods = ISessionCallback::class.java.methods.associateBy { it.name }
        val loader = ISessionController::class.java.classLoader

        val controller = Proxy.newProxyInstance(loader, arrayOf(ISessionController::class.java)) { _, m, args ->
            val a = args ?: emptyArray()
            when (m.name) {
                "registerCallback" -> controllers.add(a[1] as ISessionControllerCallback).let { null }
                "unregisterCallback" -> controllers.removeIf { it.asBinder() == (a[0] as ISessionControllerCallback).asBinder() }.let { null }
                "getMetadata" -> metadata
                "getPlaybackState" -> state
                else -> {
                    val name = when (m.name) {
                        "sendCommand" -> "onCommand"
                        "sendCustomAction" -> "onCustomAction"
                        "skipToQueueItem" -> "onSkipToTrack"
                        else -> "on" + m.name.replaceFirstChar(Char::uppercase)
                    }
                    val target = onMethods[name]?.takeIf { it.parameterCount == a.size + 2 }
                    if (target != null) target.invoke(sessionCallback, a[0], Process.myPid(), Process.myUid(), *a.drop(1).toTypedArray())
                    else m.invoke(systemController, *a)
                }
            }
        } as ISessionController

        val sessionBinder = Proxy.newProxyInstance(loader, arrayOf(ISession::class.java)) { _, m, args ->
            val a = args ?: emptyArray()
            when (m.name) {
                "setMetadata" -> { metadata = a[0] as MediaMetadata?; controllers.forEach { it.onMetadataChanged(metadata) }; null }
                "setPlaybackState" -> { state = a[0] as PlaybackState?; controllers.forEach { it.onPlaybackStateChanged(state) }; null }
                "getController" -> controller
                else -> m.invoke(systemSession, *a)
            }
        }
        ReflectionHelpers.setField(token, "mBinder", controller)
        ReflectionHelpers.setField(session, "mBinder", sessionBinder)
    }
}
