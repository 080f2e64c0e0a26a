// Part of the local replacement of the app's backend (see Backend.kt): the in-memory state (accounts and tokens,
// users, groups, members and roles, invite codes, beans with audio and card, listen status, hearts, reactions, prompts
// and the prompt gallery, phone books, subscriptions, configuration, stored objects) and the JSON the app's entity
// classes read. Every access runs under the server's lock.
package stubs.backend

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Keeps the backend's whole state in plain in-memory maps and lists, which Routes reads and
 * changes directly, and builds the maps that become the app's JSON. Ids join a rising counter to
 * three random bytes, and tokens and codes come from SecureRandom. A bean is delivered on the day
 * after it was recorded, at the listener's unlockTime in minutes after local midnight. For
 * example, with the default 480, a bean recorded Monday at 22:00 arrives Tuesday at 08:00.
 * current() keeps the beans of the latest brew and those not yet delivered. When the last member
 * leaves, the group and its invites are dropped; when the only owner leaves, the earliest-joined
 * remaining member becomes owner.
 */
class Store {
    class User(val id: String, val phone: String) {
        var name: String? = null
        var avatar: String? = null
        var timeZone: String? = null
        var appVersion: String? = null
        var appPlatform: String? = null
        var unlockTime = 480
        var pushToken: String? = null
        val analyticsId = "a-$id"
        var phoneBookTag: String? = null
        var phoneBookUpdatedAt: Instant? = null
        val phoneBook = sortedMapOf<Int, String>()
        var subscriptionSyncedAt: Instant? = null
    }

    class Member(val id: String, val userId: String, var role: String, val joinedAt: Instant)
    class Group(val id: String, var name: String, val segment: String?, val createdAt: Instant, val timeZone: String?) {
        val members = LinkedHashMap<String, Member>()
    }
    class Invite(val code: String, val groupId: String, val createdAt: Instant, val expiresAt: Instant, var seats: Int)
    class Bean(
        val id: String, val groupId: String, val authorId: String, val createdAt: Instant, val audio: ByteArray,
        val duration: Double, val image: ByteArray?, val meta: JsonObject, val welcome: Boolean
    ) {
        val status = HashMap<String, String>()
        val hearts = HashMap<String, Int>()
        val reports = HashMap<String, String>()
        val parentId: String? get() = meta.get("parentBeanId")?.takeIf { it.isJsonPrimitive }?.asString
    }
    class Prompt(val id: String, val groupId: String, val userId: String, val text: String, val createdAt: Instant, val bgColor: String)
    class Reaction(
        val id: String, val groupId: String, val fromUserId: String, val toUserId: String, val emojis: String?,
        val text: String?, val beanId: String?, val parentReactionId: String?, val createdAt: Instant, val date: Instant
    ) {
        val seenBy = HashSet<String>()
    }
    class Code(val phone: String, val code: String, val expiresAt: Instant) {
        var attempts = 0
    }
    class Obj(val bytes: ByteArray, val type: String)

    private val random = SecureRandom()
    private var counter = 0L
    var secret: () -> String = { "" }
    val zone: ZoneId = ZoneId.systemDefault()

    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()
    val customTokens = HashMap<String, String>()
    val codes = HashMap<String, Code>()
    val groups = LinkedHashMap<String, Group>()
    val invites = HashMap<String, Invite>()
    val beans = LinkedHashMap<String, Bean>()
    val prompts = ArrayList<Prompt>()
    val reactions = ArrayList<Reaction>()
    val objects = HashMap<String, Obj>()
    val config = JsonObject().apply {
        addProperty("forceUpdate", false)
        addProperty("tag", "local")
        addProperty("requestBackoffFactor", 2)
        addProperty("requestBackoffMaximum", 10)
        addProperty("requestBackoffMinimum", 1)
        addProperty("requestMaximumRetry", 3)
        addProperty("emailContact", "contact@app.example")
        add("enabledFeatures", com.google.gson.JsonArray().apply { add("prompts"); add("group_segmentation") })
        addProperty("configRefreshFailureInterval", 60 * 5)
        addProperty("configRefreshSuccessInterval", 60 * 60 * 6)
        add("signIn", JsonObject().apply { add("disablePrefixForProvider", com.google.gson.JsonArray()) })
    }
    val galleryUpdatedAt: Instant = Instant.now()
    val galleryCategories = listOf("everyday" to "Everyday", "memories" to "Memories", "fun" to "Just for fun")
    val gallery = listOf(
        "What made you smile today?" to "everyday", "What are you doing this weekend?" to "everyday",
        "What did you eat today?" to "everyday", "Tell us about your best holiday" to "memories",
        "What was your first job?" to "memories", "A song that reminds you of someone here" to "memories",
        "Tell us a joke" to "fun", "If you were an animal, which one?" to "fun", "Your worst pun" to "fun"
    )
    val palette = listOf("#F4B183", "#ACA2EA", "#B6CDF4", "#9ED9B0", "#F2D479", "#E9A3C9")

    fun id(prefix: String) = "$prefix${++counter}${randomToken(3)}"
    fun randomToken(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    fun digits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")
    fun sha1(text: String) = MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    // Accounts and tokens: one user per phone number, its id token is the bearer the API accepts.
    fun authenticate(bearer: String?): String =
        bearer?.let(tokens::get)?.takeIf(users::containsKey) ?: throw HttpError(401, "unauthenticated", "Unknown or missing bearer token")

    fun userForPhone(phone: String) = users.values.firstOrNull { it.phone == phone } ?: User(id("u"), phone).also { users[it.id] = it }
    /**
     * Firebase ID tokens are signed JWTs that expire after an hour. Here the idToken is 48 hex
     * characters from 24 random bytes, and it stays valid in tokens until the account is deleted.
     */
    fun issueToken(user: User) = mapOf("idToken" to randomToken(24).also { tokens[it] = user.id }, "uid" to user.id, "phone" to user.phone)

    fun newCode(key: String, phone: String): Code {
        if (!Regex("\\+[1-9][0-9]{6,14}").matches(phone)) throw HttpError(400, "ERROR_INVALID_PHONE_NUMBER", "Invalid phone number $phone")
        return Code(phone, digits(6), Instant.now().plus(Duration.ofMinutes(10))).also {
            codes[key] = it
            // The code is only printed on the server's console, whereas Firebase phone sign-in
            // sends it to the phone by SMS.
            println("[cappuccino backend] verification code for $phone: ${it.code}")
        }
    }

    /** Checks a code; a wrong code counts, and the fifth wrong one ends the session. */
    fun checkCode(key: String, code: String): User {
        val pending = codes[key] ?: throw HttpError(400, "ERROR_SESSION_EXPIRED", "No verification in progress")
        if (Instant.now().isAfter(pending.expiresAt)) {
            codes.remove(key)
            throw HttpError(400, "ERROR_SESSION_EXPIRED", "The code has expired")
        }
        if (pending.code != code) {
            if (++pending.attempts >= 5) {
                codes.remove(key)
                throw HttpError(429, "ERROR_TOO_MANY_REQUESTS", "Too many wrong codes")
            }
            throw HttpError(400, "ERROR_INVALID_VERIFICATION_CODE", "Wrong verification code")
        }
        codes.remove(key)
        return userForPhone(pending.phone)
    }

    fun user(uid: String) = users[uid] ?: throw HttpError(401, "unauthenticated", "Unknown user")
    fun profile(uid: String) = user(uid).takeIf { it.name != null } ?: throw HttpError(404, "user-not-found", "No user profile yet")
    fun group(groupId: String, uid: String) = groups[groupId]?.takeIf { uid in it.members }
        ?: throw HttpError(404, "group-not-found", "Group $groupId not found")
    fun bean(beanId: String, uid: String) = beans[beanId]?.also { group(it.groupId, uid) } ?: throw HttpError(404, "bean-not-found", "Bean $beanId not found")

    fun removeMember(group: Group, uid: String) {
        val left = group.members.remove(uid) ?: return
        if (group.members.isEmpty()) {
            groups.remove(group.id)
            invites.values.removeIf { it.groupId == group.id }
        } else if (left.role == "owner" && group.members.values.none { it.role == "owner" }) {
            group.members.values.minBy { it.joinedAt }.role = "owner"
        }
    }

    // JSON as the app's entity classes read it.
    fun iso(t: Instant?) = t?.truncatedTo(java.time.temporal.ChronoUnit.MILLIS)?.toString()

    fun userJson(u: User) = mapOf(
        "id" to u.id, "status" to "active", "phone" to u.phone, "avatar" to u.avatar, "userName" to u.name,
        "analyticsId" to u.analyticsId, "timeZone" to u.timeZone, "lastAppVersion" to u.appVersion,
        "lastAppPlatform" to u.appPlatform, "unlockTime" to u.unlockTime
    )

    fun activePrompts(groupId: String) =
        prompts.filter { it.groupId == groupId && it.createdAt.plus(Duration.ofDays(1)).isAfter(Instant.now()) }.sortedByDescending { it.createdAt }

    fun promptJson(p: Prompt) = mapOf(
        "id" to p.id, "groupId" to p.groupId, "userId" to p.userId, "text" to p.text, "createdAt" to iso(p.createdAt),
        "expiredAt" to iso(p.createdAt.plus(Duration.ofDays(1))), "bgColor" to p.bgColor
    )

    fun groupJson(g: Group): Map<String, Any?> {
        val active = activePrompts(g.id)
        return mapOf(
            "group" to mapOf(
                "id" to g.id, "isPublic" to false, "createdAt" to iso(g.createdAt), "timeZone" to g.timeZone,
                "name" to g.name, "segment" to g.segment, "type" to "PRIVATE", "class" to "other"
            ),
            "members" to g.members.values.map { m ->
                val u = users[m.userId]
                mapOf("id" to m.id, "userId" to m.userId, "groupId" to g.id, "avatar" to u?.avatar, "role" to m.role,
                    "joinedAt" to iso(m.joinedAt), "userName" to u?.name)
            },
            "cappuccinos" to emptyList<Any>(),
            "prompts" to active.map(::promptJson),
            "hasPrompts" to active.isNotEmpty()
        )
    }

    // Brewing: a bean recorded on day D is delivered on D+1 at the listener's unlock time; until then it is a
    // preview of tomorrow's cappuccino.
    fun day(t: Instant): LocalDate = t.atZone(zone).toLocalDate()
    fun brewOf(day: LocalDate, u: User): Instant = day.atStartOfDay(zone).plusMinutes(u.unlockTime.toLong()).toInstant()
    fun lastBrew(u: User): Instant = Instant.now().let { now -> brewOf(day(now), u).let { if (it.isAfter(now)) brewOf(day(now).minusDays(1), u) else it } }
    fun deliveredAt(b: Bean, u: User) = brewOf(day(b.createdAt).plusDays(1), u)
    fun delivered(b: Bean, u: User) = !deliveredAt(b, u).isAfter(Instant.now())

    fun status(b: Bean, u: User) = b.status[u.id] ?: when {
        b.authorId == u.id -> "listened"
        delivered(b, u) -> "unplayed"
        else -> "undelivered"
    }

    fun responses(b: Bean) = beans.values.count { it.parentId == b.id } + reactions.count { it.beanId == b.id }

    fun card(b: Bean, u: User, first: Boolean): Map<String, Any?> {
        val author = users[b.authorId]
        val parent = b.parentId?.let(beans::get)
        val background = b.meta.get("backgroundType")?.asString?.takeIf { it != "image" || b.image != null } ?: "gradient"
        return mapOf(
            "id" to b.id, "beanId" to b.id, "groupId" to b.groupId, "groupName" to groups[b.groupId]?.name, "groupType" to "PRIVATE",
            "audioItem" to mapOf("params" to "beanId=${b.id}", "propsTag" to "bean", "props" to mapOf("beanId" to b.id, "duration" to b.duration)),
            "authorUserId" to b.authorId, "authorUserName" to author?.name, "authorAvatar" to author?.avatar, "authorPhone" to author?.phone,
            "beanCappDate" to iso(day(b.createdAt).atStartOfDay(zone).toInstant()), "date" to iso(b.createdAt),
            "beanTomorrowPreview" to !delivered(b, u), "beanToday" to (delivered(b, u) && deliveredAt(b, u) == lastBrew(u)),
            "firstCappBean" to first, "duration" to b.duration, "backgroundType" to background,
            "backgroundGradient" to b.meta.get("backgroundGradient")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString },
            "messageText" to b.meta.get("messageText")?.takeIf { it.isJsonPrimitive }?.asString,
            "parentBean" to parent?.let { p ->
                mapOf("beanId" to p.id, "authorUserId" to p.authorId, "authorUserName" to users[p.authorId]?.name, "authorAvatar" to users[p.authorId]?.avatar)
            }
        )
    }

    /** The timeline of the given beans as the listener sees it (less those it reported): cards and, index by index, status, hearts, responses. */
    fun timeline(u: User, list: Collection<Bean>): Map<String, Any?> {
        val sorted = list.filter { u.id !in it.reports }.sortedBy { it.createdAt }
        val firsts = sorted.groupBy { it.groupId to day(it.createdAt) }.values.map { it.first().id }.toSet()
        val last = lastBrew(u)
        return mapOf(
            "cards" to sorted.map { card(it, u, it.id in firsts) },
            "cardStatus" to sorted.map { status(it, u) },
            "cardHearts" to sorted.map { mapOf("totalHeartCount" to it.hearts.values.sum(), "userHeartCount" to (it.hearts[u.id] ?: 0)) },
            "cardResponseCounts" to sorted.map(::responses),
            "todayBrewDate" to iso(last), "tomorrowBrewDate" to iso(last.plus(Duration.ofDays(1)))
        )
    }

    /** The beans of today's cappuccino and the previews of tomorrow's. */
    fun current(b: Bean, u: User) = !delivered(b, u) || !deliveredAt(b, u).isBefore(lastBrew(u))

    /** The audio's length in seconds, read from the MP4 movie header (0 when the file has none). */
    fun mp4Duration(bytes: ByteArray): Double {
        val at = (4 until bytes.size - 4).firstOrNull { bytes[it] == 'm'.code.toByte() && String(bytes, it, 4, Charsets.ISO_8859_1) == "mvhd" } ?: return 0.0
        fun num(pos: Int, len: Int) = (0 until len).fold(0L) { acc, i -> (acc shl 8) or (bytes.getOrNull(pos + i)?.toLong()?.and(0xff) ?: 0L) }
        val v1 = bytes.getOrNull(at + 4)?.toInt() == 1
        val scale = num(at + if (v1) 24 else 16, 4)
        val length = num(at + if (v1) 28 else 20, if (v1) 8 else 4)
        return if (scale > 0) length.toDouble() / scale else 0.0
    }

    /** Phone numbers are compared on their last nine digits, so local and international forms meet. */
    fun phoneKey(phone: String) = phone.filter(Char::isDigit).takeLast(9)
}
