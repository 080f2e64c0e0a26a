// The local replacement of the app's backend: one small HTTP server on 127.0.0.1 (free port) that answers every host
// core/utils/Environment names (api-v2, barista-timeline, upload-bean, avatar-upload, phone-verif, subscriptions), the
// remote configuration, the object storage of the Firebase Storage stand-in and the sign-in calls of the Firebase Auth
// stand-in. State lives in memory (Store.kt). Start it with Backend().start(): it returns the base URL and sets the
// settings `cappuccino.server` (its URL, read by Environment and the stand-ins) and `cappuccino.phoneVerifSecret`
// (when empty, a random one; read by the Secrets stand-in). Verification codes are printed on System.out.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    internal val store = Store()
    private val routes = Routes(store).all

    /** Starts the server on a free loopback port and points the settings at it; returns the base URL. */
    @Synchronized
    fun start(): String {
        server?.let { return url(it) }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        executor = Executors.newCachedThreadPool().also { http.executor = it }
        http.start()
        server = http
        if (System.getProperty(BackendClient.SECRET).isNullOrEmpty())
            System.setProperty(BackendClient.SECRET, store.randomToken(20))
        store.secret = { System.getProperty(BackendClient.SECRET).orEmpty() }
        return url(http).also { System.setProperty(BackendClient.SERVER, it) }
    }

    @Synchronized
    fun stop() {
        val http = server ?: return
        if (System.getProperty(BackendClient.SERVER) == url(http)) System.clearProperty(BackendClient.SERVER)
        http.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun url(http: HttpServer) = "http://127.0.0.1:${http.address.port}"

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimEnd('/').ifEmpty { "/" }
        val reply = try {
            val route = routes.firstNotNullOfOrNull { r ->
                r.pattern.matchEntire(path)?.takeIf { r.method == ex.requestMethod || (r.method == "GET" && ex.requestMethod == "HEAD") }
                    ?.let { r to it.groupValues.drop(1).map { v -> URLDecoder.decode(v, "UTF-8") } }
            } ?: throw HttpError(404, "not-found", "No route for ${ex.requestMethod} $path")
            val call = Call(ex, route.second, ex.requestBody.readBytes())
            synchronized(store) {
                if (route.first.auth) call.uid = store.authenticate(call.bearer)
                else if (call.bearer != null && route.first.media) call.uid = store.authenticate(call.bearer)
                route.first.handler(call)
            }
        } catch (e: HttpError) {
            Reply.json(mapOf("code" to e.code, "error" to e.message), e.status)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.json(mapOf("code" to "internal", "error" to e.toString()), 500)
        }
        reply.type?.let { ex.responseHeaders.add("Content-Type", it) }
        if (reply.body == null || ex.requestMethod == "HEAD") {
            ex.sendResponseHeaders(if (reply.body == null) 204 else reply.status, -1)
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.size.toLong().takeIf { it > 0 } ?: -1)
            ex.responseBody.write(reply.body)
        }
    }
}

class HttpError(val status: Int, val code: String, message: String) : Exception(message)

class Reply(val status: Int, val body: ByteArray?, val type: String?) {
    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().create()
        fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value).toByteArray(), "application/json; charset=utf-8")
        fun bytes(body: ByteArray, type: String) = Reply(200, body, type)
        // A 200 without a body: the app's Retrofit 2.9 reads a suspend call's Unit from it (a 204 gives it a null body).
        val empty = Reply(200, ByteArray(0), null)
    }
}

/** One request: path parameters, query, body, and the signed-in user's id once authenticated. */
class Call(val ex: HttpExchange, val params: List<String>, val body: ByteArray) {
    var uid: String? = null
    val me: String get() = uid ?: throw HttpError(401, "unauthenticated", "A bearer token is required")
    val bearer: String? = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
    val header: (String) -> String? = { ex.requestHeaders.getFirst(it) }
    val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    fun string(vararg keys: String): String? = keys.firstNotNullOfOrNull { json.get(it)?.takeIf(JsonElement::isJsonPrimitive)?.asString }
    fun required(vararg keys: String): String =
        string(*keys)?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "invalid-argument", "Missing ${keys.first()}")
}

class Route(val method: String, path: String, val auth: Boolean, val media: Boolean = false, val handler: (Call) -> Reply) {
    val pattern = Regex(path.replace(Regex("\\{[a-zA-Z]+\\}"), "([^/]+)"))
}
