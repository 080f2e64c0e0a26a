package com.valvilix.cappuccino.grouppage

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valvilix.cappuccino.AppHost
import stubs.backend.Store
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.time.Instant

/**
 * What the other members of a group did before the test, stored in the backend replacement: the group with the
 * signed-in user and other members, and the beans they sent — yesterday's (today's cappuccino; the signed-in user's
 * unlock time is set to midnight so that it is delivered whatever the hour) or today's (tomorrow's preview).
 */
object GroupSeed {
    val store: Store get() = AppHost.backend.store

    /** The signed-in user (Firebase Auth stand-in) in the replacement. */
    fun me(): Store.User = synchronized(store) { store.user(FirebaseAuth.getInstance().currentUser!!.uid) }

    fun group(name: String, owner: Boolean = true, others: List<String> = listOf("Alice", "Bob")): Pair<Store.Group, List<Store.User>> =
        synchronized(store) {
            val me = me().apply { unlockTime = 0 }
            val now = Instant.now()
            val group = Store.Group(store.id("g"), name, null, now.minus(Duration.ofDays(3)), me.timeZone)
            val members = others.mapIndexed { i, n ->
                Store.User(store.id("u"), "+3361234${"%04d".format(store.users.size + i)}").apply { this.name = n; store.users[id] = this }
            }
            val all = if (owner) listOf(me) + members else members + me
            all.forEachIndexed { i, u ->
                group.members[u.id] = Store.Member(store.id("m"), u.id, if (i == 0) "owner" else "member", group.createdAt.plusSeconds(i.toLong()))
            }
            store.groups[group.id] = group
            group to members
        }

    /** A bean of [millis] of sound by [author] (on a [photo] or a gradient), sent [daysAgo] days ago (1: today's cappuccino, 0: tomorrow's preview). */
    fun bean(group: Store.Group, author: Store.User, message: String, daysAgo: Long = 1, millis: Int = 800, photo: ByteArray? = null): Store.Bean =
        synchronized(store) {
            val sent = store.beans.values.count { it.groupId == group.id }
            val createdAt = if (daysAgo == 0L) Instant.now().minusSeconds(60L - sent)
            else store.day(Instant.now()).minusDays(daysAgo).atTime(12, sent).atZone(store.zone).toInstant()
            val meta = JsonObject().apply {
                addProperty("backgroundType", if (photo == null) "gradient" else "image")
                add("backgroundGradient", JsonArray().apply { add("F4B183"); add("ACA2EA") })
                addProperty("messageText", message)
            }
            Store.Bean(store.id("b"), group.id, author.id, createdAt, wav(millis), millis / 1000.0, photo, meta, false)
                .also { store.beans[it.id] = it }
        }

    /**
     * Silence as a G.711 mu-law WAV file (8 kHz, mono). Robolectric has no decoder for it, so the player's audio track
     * stays unselected and playback runs on the player's own clock (the emulated clock), as long as the bean lasts.
     */
    private fun wav(millis: Int): ByteArray {
        val data = 8 * millis
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(7); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data)
            while (hasRemaining()) put(0xFF.toByte())
        }.array()
    }
}
