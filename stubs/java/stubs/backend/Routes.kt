// Part of the local replacement of the app's backend (see Backend.kt): every endpoint the app calls, by host —
// phone-verif, the sign-in calls of the Firebase Auth stand-in, api-v2 (users, groups, invites, beans, prompts,
// reactions, phone book, configuration), barista-timeline, upload-bean, avatar-upload, subscriptions and the object
// storage — answered from the Store's state.
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Base64

/**
 * Maps each HTTP method and path pattern to a handler that reads the request through Call, reads
 * or changes the shared Store, and answers with a Reply; any failure is thrown as an HttpError
 * carrying a status and an error code. Handlers take the path's {…} and (…) parts from c.params in
 * order, and routes marked auth act for c.me, the user behind the bearer token. Phone sign-in
 * takes two steps: a send or verify call stores a six-digit code under a session key ("fb:" or
 * "pv:"), then a verify or check call gives the code back in exchange for a token. The media
 * routes need no token, but when c.uid is present they still check that the user belongs to the
 * bean's group.
 */
class Routes(private val s: Store) {

    private fun me(c: Call) = s.profile(c.me)

    val all = listOf(
        // Phone verification (backend path): the Basic header proves the app knows the shared secret.
        Route("POST", "/v2/phone-verif/verify", auth = false) { c ->
            signed(c).let { s.newCode("pv:$it", it) }
            Reply.empty
        },
        Route("POST", "/v2/phone-verif/check", auth = false) { c ->
            val user = s.checkCode("pv:" + signed(c), c.required("code"))
            Reply.json(mapOf("token" to s.randomToken(16).also { s.customTokens[it] = user.id }))
        },
        // Sign-in calls of the Firebase Auth stand-in.
        Route("POST", "/auth/phone/send", auth = false) { c ->
            val session = s.randomToken(12)
            s.newCode("fb:$session", c.required("phone"))
            Reply.json(mapOf("sessionInfo" to session))
        },
        Route("POST", "/auth/phone/verify", auth = false) { c ->
            Reply.json(s.issueToken(s.checkCode("fb:" + c.required("sessionInfo"), c.required("code"))))
        },
        Route("POST", "/auth/custom-token", auth = false) { c ->
            val uid = s.customTokens.remove(c.required("token")) ?: throw HttpError(400, "ERROR_INVALID_CUSTOM_TOKEN", "Unknown custom token")
            // Firebase custom tokens are signed JWTs, but here the token is the random hex string
            // handed out by /v2/phone-verif/check. Because it is removed from customTokens when it
            // is used, it can sign in only once.
            Reply.json(s.issueToken(s.user(uid)))
        },
        Route("POST", "/auth/token", auth = true) { c ->
            Reply.json(mapOf("idToken" to c.bearer, "uid" to c.me, "phone" to s.user(c.me).phone))
        },
        Route("GET", "/v2/config", auth = false) { Reply.json(s.config) },

        // Users
        Route("GET", "/user/me", auth = true) { c -> Reply.json(s.userJson(me(c))) },
        Route("PATCH", "/user/me", auth = true) { c ->
            val u = me(c)
            c.string("userName")?.let { u.name = it.trim().ifEmpty { throw HttpError(400, "invalid-name", "The name is empty") } }
            c.string("lastAppVersion")?.let { u.appVersion = it }
            c.string("lastAppPlatform")?.let { u.appPlatform = it }
            Reply.json(s.userJson(u))
        },
        Route("POST", "/user", auth = true) { c ->
            val u = s.user(c.me)
            u.name = c.required("userName").trim()
            u.timeZone = c.string("timeZone")
            Reply.json(s.userJson(u))
        },
        Route("PATCH", "/v2/user/me", auth = true) { c ->
            val u = me(c)
            c.json.get("unlockTime")?.takeIf { !it.isJsonNull }?.asInt?.let {
                if (it !in 0 until 24 * 60) throw HttpError(400, "invalid-unlock-time", "unlockTime is minutes in a day")
                u.unlockTime = it
            }
            Reply.json(s.userJson(u))
        },
        Route("DELETE", "/v2/user/me", auth = true) { c ->
            val uid = c.me
            s.groups.values.toList().filter { uid in it.members }.forEach { s.removeMember(it, uid) }
            s.users.remove(uid)
            s.tokens.values.removeIf { it == uid }
            Reply.empty
        },
        Route("POST", "/user/notification/token", auth = true) { c ->
            val u = s.user(c.me)
            u.pushToken = c.required("deviceToken")
            Reply.json(mapOf("id" to "t-${u.id}", "userId" to u.id, "updatedAt" to s.iso(Instant.now())))
        },
        Route("DELETE", "/user/notification/token", auth = true) { c ->
            val u = s.user(c.me)
            u.pushToken = null
            Reply.json(mapOf("id" to "t-${u.id}", "userId" to u.id, "updatedAt" to s.iso(Instant.now())))
        },
        Route("PUT", "/v2/user/me/avatar", auth = true) { c ->
            val u = me(c)
            if (c.body.isEmpty()) throw HttpError(400, "invalid-image", "The image is empty")
            val file = "avatar_${System.currentTimeMillis()}.jpg"
            s.objects["public/${u.id}/200_$file"] = Store.Obj(c.body, c.header("Content-Type") ?: "image/jpeg")
            u.avatar = file
            Reply.json(s.userJson(u))
        },
        Route("GET", "/v2/user/me/groups", auth = true) { c ->
            val u = me(c)
            val mine = s.groups.values.filter { u.id in it.members }
            Reply.json(mapOf(
                "memberships" to mine.map { mapOf("groupId" to it.id, "userId" to u.id) },
                "groups" to mine.map { mapOf("id" to it.id, "name" to it.name, "createdAt" to s.iso(it.createdAt), "segment" to it.segment) },
                "lastBeans" to mine.map { g ->
                    val received = s.beans.values.filter { it.groupId == g.id && it.authorId != u.id && s.delivered(it, u) }
                    val unread = received.any { s.current(it, u) && s.status(it, u) == "unplayed" }
                    mapOf("badge" to if (unread) "unread" else "read", "date" to s.iso(received.maxOfOrNull { it.createdAt }))
                }
            ))
        },

        // Groups, members, invites
        Route("GET", "/group", auth = true) { c -> Reply.json(s.groups.values.filter { c.me in it.members }.map(s::groupJson)) },
        Route("GET", "/group/{id}", auth = true) { c -> Reply.json(s.groupJson(s.group(c.params[0], c.me))) },
        Route("POST", "/group", auth = true) { c ->
            val u = me(c)
            val g = Store.Group(s.id("g"), c.required("name").trim(), c.string("segment"), Instant.now(), u.timeZone)
            g.members[u.id] = Store.Member(s.id("m"), u.id, "owner", g.createdAt)
            s.groups[g.id] = g
            Reply.json(s.groupJson(g))
        },
        Route("PATCH", "/group/{id}", auth = true) { c ->
            s.group(c.params[0], c.me).name = c.required("name").trim()
            Reply.empty
        },
        Route("DELETE", "/group/{id}/membership", auth = true) { c ->
            s.removeMember(s.group(c.params[0], c.me), c.me)
            Reply.empty
        },
        Route("POST", "/v2/group/{id}/kick-user/{user}", auth = true) { c ->
            val g = s.group(c.params[0], c.me)
            if (g.members[c.me]?.role != "owner") throw HttpError(403, "not-owner", "Only the group's owner can remove members")
            if (c.params[1] == c.me || c.params[1] !in g.members) throw HttpError(400, "invalid-member", "Not a member that can be removed")
            s.removeMember(g, c.params[1])
            Reply.empty
        },
        Route("POST", "/group/{id}/code", auth = true) { c ->
            val g = s.group(c.params[0], c.me)
            val now = Instant.now()
            // Digits only: the app's code field (GroupInviteDialog) is a number field.
            val invite = Store.Invite(s.digits(6), g.id, now, now.plus(Duration.ofDays(7)), 10)
            s.invites[invite.code] = invite
            Reply.json(inviteJson(invite))
        },
        Route("POST", "/v2/join-group", auth = true) { c ->
            val u = me(c)
            val invite = s.invites[c.required("code").trim().uppercase()] ?: throw HttpError(404, "invite-not-found", "Unknown invite code")
            val g = s.groups[invite.groupId] ?: throw HttpError(404, "group-not-found", "The group no longer exists")
            if (u.id !in g.members) {
                if (Instant.now().isAfter(invite.expiresAt)) throw HttpError(410, "invite-expired", "This invite code has expired")
                if (invite.seats <= 0) throw HttpError(409, "invite-full", "No seats left for this invite code")
                invite.seats--
                g.members[u.id] = Store.Member(s.id("m"), u.id, "member", Instant.now())
            }
            Reply.json(s.groupJson(g))
        },

        // Prompts
        Route("POST", "/group/{id}/prompt", auth = true) { c ->
            val g = s.group(c.params[0], c.me)
            val p = Store.Prompt(s.id("p"), g.id, c.me, c.required("text").trim(), Instant.now(),
                s.palette[s.prompts.count { it.groupId == g.id } % s.palette.size])
            s.prompts += p
            Reply.json(s.promptJson(p))
        },
        Route("GET", "/group/{id}/prompt", auth = true) { c -> Reply.json(s.activePrompts(s.group(c.params[0], c.me).id).map(s::promptJson)) },
        Route("GET", "/v2/prompt/gallery", auth = true) {
            Reply.json(mapOf(
                "prompts" to s.gallery.map { mapOf("prompt" to it.first, "categoryIds" to listOf(it.second)) },
                "categories" to s.galleryCategories.map { mapOf("id" to it.first, "title" to it.second) },
                "updatedAt" to s.iso(s.galleryUpdatedAt)
            ))
        },

        // Beans
        Route("PUT", "/v2/bean/upload_send", auth = true) { c ->
            val u = me(c)
            val parts = multipart(c)
            val recipients = JsonParser.parseString(parts["recipients"]?.second?.toString(Charsets.UTF_8) ?: "[]").asJsonArray
            val meta = parts["metadata"]?.let { JsonParser.parseString(it.second.toString(Charsets.UTF_8)).asJsonObject } ?: JsonObject()
            val audio = parts["file"]?.second ?: throw HttpError(400, "missing-file", "No audio file")
            if (recipients.size() == 0) throw HttpError(400, "missing-recipients", "No recipients")
            val duration = s.mp4Duration(audio)
            val created = recipients.map { it.asJsonObject }.map { r ->
                val g = s.group(r.get("groupId").asString, u.id)
                Store.Bean(s.id("b"), g.id, u.id, Instant.now(), audio, duration, parts["backgroundImage"]?.second, meta,
                    r.get("isWelcomeBean")?.asBoolean ?: false).also { s.beans[it.id] = it }
            }
            Reply.json(mapOf("beanIds" to created.map { it.id }))
        },
        Route("PATCH", "/bean/{id}", auth = true) { c ->
            val b = s.bean(c.params[0], c.me)
            val status = c.required("status")
            if (status !in setOf("listened", "unplayed", "undelivered", "started")) throw HttpError(400, "invalid-status", "Unknown status $status")
            b.status[c.me] = status
            Reply.json(mapOf("id" to "${b.id}-${c.me}", "beanId" to b.id, "status" to status))
        },
        Route("DELETE", "/v2/bean/{id}", auth = true) { c ->
            val b = s.bean(c.params[0], c.me)
            if (b.authorId != c.me) throw HttpError(403, "not-author", "Only the author can delete a bean")
            s.beans.remove(b.id)
            Reply.empty
        },
        Route("POST", "/v2/bean/{id}/report", auth = true) { c ->
            s.bean(c.params[0], c.me).reports[c.me] = c.string("reason").orEmpty()
            Reply.empty
        },
        Route("PUT", "/v2/barista-timeline/bean/{id}/heart", auth = true) { c ->
            val b = s.bean(c.params[0], c.me)
            b.hearts[c.me] = (c.json.get("heartCount")?.asInt ?: 0).coerceAtLeast(0)
            Reply.json(mapOf("totalHeartCount" to b.hearts.values.sum(), "userHeartCount" to b.hearts[c.me]))
        },
        Route("GET", "/v2/barista-timeline/beans", auth = true) { c ->
            val u = me(c)
            val groupIds = s.groups.values.filter { u.id in it.members }.map { it.id }.toSet()
            Reply.json(s.timeline(u, s.beans.values.filter { it.groupId in groupIds && s.current(it, u) }))
        },
        Route("GET", "/v2/barista-timeline/group/{id}/beans", auth = true) { c ->
            val u = me(c)
            val g = s.group(c.params[0], u.id)
            val from = c.query["from"]?.let { date(it, LocalDate::parse) }
            val to = c.query["to"]?.let { date(it, LocalDate::parse) }
            Reply.json(s.timeline(u, s.beans.values.filter { b ->
                b.groupId == g.id && if (from != null && to != null) s.day(b.createdAt).let { !it.isBefore(from.minusDays(1)) && !it.isAfter(to) } else s.current(b, u)
            }))
        },
        Route("GET", "/v2/barista-timeline/mix", auth = false, media = true) { c ->
            val b = s.beans[c.query["beanId"]] ?: throw HttpError(404, "bean-not-found", "No audio for this bean")
            c.uid?.let { s.bean(b.id, it) }
            Reply.bytes(b.audio, "audio/mp4")
        },
        Route("GET", "/v2/barista-timeline/bean/{id}/bgimage", auth = false, media = true) { c ->
            val b = s.beans[c.params[0]] ?: throw HttpError(404, "bean-not-found", "Bean not found")
            c.uid?.let { s.bean(b.id, it) }
            Reply.bytes(b.image ?: throw HttpError(404, "no-image", "This bean has no image"), "image/jpeg")
        },

        // Reactions
        Route("GET", "/v2/group/{id}/reactions", auth = true) { c ->
            val g = s.group(c.params[0], c.me)
            val from = c.query["from"]?.let { date(it) { t -> java.time.OffsetDateTime.parse(t).toInstant() } }
            val limit = c.query["limit"]?.toIntOrNull() ?: 50
            val older = s.reactions.filter { it.groupId == g.id && (from == null || it.createdAt.isBefore(from)) }.sortedByDescending { it.createdAt }
            val page = older.take(limit)
            val json = page.map { reactionJson(it, c.me) }
            page.forEach { it.seenBy += c.me }
            Reply.json(mapOf("reactions" to json, "next" to s.iso(page.lastOrNull()?.createdAt?.takeIf { older.size > limit }), "end" to (older.size <= limit)))
        },
        Route("POST", "/v2/group/{id}/reaction", auth = true) { c ->
            val g = s.group(c.params[0], c.me)
            val bean = c.string("beanId")?.let { s.bean(it, c.me) }
            val to = c.required("toUserId")
            if (to !in g.members) throw HttpError(400, "invalid-recipient", "The recipient is not in the group")
            if (c.string("emojis").isNullOrBlank() && c.string("text").isNullOrBlank()) throw HttpError(400, "empty-reaction", "A reaction needs a text or emojis")
            val now = Instant.now()
            val r = Store.Reaction(s.id("r"), g.id, c.me, to, c.string("emojis"), c.string("text"), bean?.id, c.string("parentReactionId"), now, bean?.createdAt ?: now)
            s.reactions += r
            Reply.json(reactionJson(r, c.me))
        },

        // Phone book and contacts
        Route("GET", "/v2/user/me/phonebook/tag", auth = true) { c ->
            val u = me(c)
            Reply.json(mapOf("tag" to (u.phoneBookTag ?: s.randomToken(8).also { u.phoneBookTag = it }), "lastContactsUpdatedAt" to s.iso(u.phoneBookUpdatedAt)))
        },
        Route("PUT", "/v2/user/me/phonebook", auth = true) { c ->
            val u = me(c)
            if (c.string("tag") != u.phoneBookTag) throw HttpError(409, "phonebook-tag-mismatch", "The phone book tag is not current")
            val phones = c.json.getAsJsonArray("phones") ?: JsonArray()
            val indexes = c.json.getAsJsonArray("contacts") ?: JsonArray()
            if (phones.size() != indexes.size()) throw HttpError(400, "invalid-phonebook", "phones and contacts differ in length")
            phones.zip(indexes).forEach { (phone, index) -> u.phoneBook[index.asInt] = phone.asString }
            u.phoneBookUpdatedAt = Instant.now()
            Reply.empty
        },
        Route("GET", "/v2/user/me/contacts", auth = true) { c ->
            val u = me(c)
            Reply.json(mapOf("phonebookTag" to u.phoneBookTag, "contacts" to u.phoneBook.map { (index, phone) ->
                val key = s.phoneKey(phone)
                val match = s.users.values.firstOrNull { it.id != u.id && it.name != null && s.phoneKey(it.phone) == key }
                mapOf(
                    "user" to match?.let { mapOf("id" to it.id, "name" to it.name, "phone" to it.phone, "avatarUrl" to it.avatar, "role" to "member") },
                    "phoneIndex" to index, "active" to (match != null),
                    "knowsUserCount" to s.users.values.count { o -> o.id != u.id && o.phoneBook.values.any { s.phoneKey(it) == key } },
                    "e164PhoneNumber" to (match?.phone ?: phone.filter { it.isDigit() || it == '+' }.replace(Regex("^00"), "+"))
                )
            }))
        },

        // Subscriptions: the app reports its user; no store receipt reaches this machine, so nobody is premium here.
        Route("POST", "/v2/subscriptions/users/{id}", auth = true) { c ->
            if (c.params[0] != c.me) throw HttpError(403, "forbidden", "Another user's subscription")
            s.user(c.me).subscriptionSyncedAt = Instant.now()
            Reply.empty
        },

        // Object storage of the Firebase Storage stand-in: reads are open.
        Route("GET", "/storage/(.+)", auth = false) { c ->
            val o = s.objects[c.params[0]] ?: throw HttpError(404, "object-not-found", "No object at ${c.params[0]}")
            Reply.bytes(o.bytes, o.type)
        }
    )

    /** Checks `Authorization: Basic base64(publicToken:sha1(publicToken + secret + phone))`; returns the phone. */
    private fun signed(c: Call): String {
        val phone = c.required("to")
        val basic = c.header("Authorization")?.takeIf { it.startsWith("Basic ") }?.removePrefix("Basic ")
        val pair = basic?.let { runCatching { String(Base64.getDecoder().decode(it.trim())) }.getOrNull() }?.split(':', limit = 2)
        if (pair?.size != 2 || s.secret().isEmpty() || s.sha1(pair[0] + s.secret() + phone) != pair[1])
            throw HttpError(401, "invalid-signature", "The request signature does not match")
        return phone
    }

    private fun <T> date(text: String, parse: (String) -> T): T =
        runCatching { parse(text) }.getOrElse { throw HttpError(400, "invalid-date", "Unreadable date $text") }

    private fun inviteJson(i: Store.Invite) = mapOf(
        "id" to i.code, "groupId" to i.groupId, "createdAt" to s.iso(i.createdAt), "expirationDate" to s.iso(i.expiresAt), "availableSeats" to i.seats
    )

    private fun reactionJson(r: Store.Reaction, uid: String) = mapOf(
        "id" to r.id, "createdAt" to s.iso(r.createdAt), "date" to s.iso(r.date), "groupId" to r.groupId, "fromUserId" to r.fromUserId,
        "toUserId" to r.toUserId, "emojis" to r.emojis, "text" to r.text, "beanId" to r.beanId, "seen" to (r.fromUserId == uid || uid in r.seenBy)
    )

    /** Splits a multipart/form-data body into its named parts: (content type, bytes). */
    private fun multipart(c: Call): Map<String, Pair<String?, ByteArray>> {
        val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: throw HttpError(400, "not-multipart", "A multipart body is expected")
        val text = String(c.body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1)
            name to (type to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
}
