// Part of the local replacement of the app's backend (stubs.backend.Backend): the small HTTP client that the sign-in
// and storage stand-ins (com.google.firebase.auth, com.google.firebase.storage, firecoil) use to reach it. The server's
// base URL is the setting `cappuccino.server` (a Java system property), the same one core/utils/Environment reads.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object BackendClient {
    const val SERVER = "cappuccino.server"
    const val SECRET = "cappuccino.phoneVerifSecret"

    fun url(): String = System.getProperty(SERVER)?.trimEnd('/') ?: throw IOException("setting $SERVER is not set")

    class Reply(val code: Int, val body: ByteArray, val contentType: String?) {
        val ok get() = code in 200..299
        fun json(): JsonObject = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
    }

    fun call(method: String, path: String, body: ByteArray? = null, type: String = "application/json",
             headers: Map<String, String> = emptyMap()): Reply {
        val c = URL("${url()}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        headers.forEach(c::setRequestProperty)
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.use { it.write(body) }
        }
        val code = c.responseCode
        val bytes = (if (code < 400) c.inputStream else c.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        return Reply(code, bytes, c.contentType).also { c.disconnect() }
    }

    fun post(path: String, body: Any, bearer: String? = null): Reply =
        call("POST", path, Gson().toJson(body).toByteArray(), headers = bearer?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap())
}
