// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage.kt): a path of an object kept by the local
// backend replacement. Reads are open (as the download URLs are); writes carry the signed-in user's bearer token.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import stubs.backend.BackendClient

class StorageReference internal constructor(val path: String) {

    val bucket: String
        get() = Uri.parse(BackendClient.url()).authority.orEmpty()

    fun child(pathString: String) =
        StorageReference(listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** The object's URL; fails with a StorageException when the replacement holds no object at this path. */
    val downloadUrl: Task<Uri>
        get() = storageTask {
            val reply = BackendClient.call("HEAD", "storage/$path")
            if (!reply.ok) throw StorageException("Object does not exist at location: $path", reply.code)
            Uri.parse("${BackendClient.url()}/storage/$path")
        }

    /** The object's bytes (used by the FireCoil stand-in). */
    fun bytes(): ByteArray {
        val reply = BackendClient.call("GET", "storage/$path")
        if (!reply.ok) throw StorageException("Object does not exist at location: $path", reply.code)
        return reply.body
    }

    fun putFile(uri: Uri, metadata: StorageMetadata): UploadTask = UploadTask(storageTask {
        val file = requireNotNull(uri.path) { "no file in $uri" }
        val token = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.result?.token
        val headers = metadata.customMetadataKeys.associate { "x-meta-$it" to metadata.getCustomMetadata(it).orEmpty() } +
            (token?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap())
        val reply = BackendClient.call("PUT", "storage/$path", java.io.File(file).readBytes(),
            metadata.contentType ?: "application/octet-stream", headers)
        if (!reply.ok) throw StorageException("Upload to $path failed: HTTP ${reply.code}", reply.code)
        UploadTask.TaskSnapshot(this, metadata, null)
    })

    override fun equals(other: Any?) = other is StorageReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "storage/$path"

    private fun <T> storageTask(block: () -> T): Task<T> = try {
        Tasks.forResult(block())
    } catch (e: StorageException) {
        Tasks.forException(e)
    } catch (e: Exception) {
        Tasks.forException(StorageException(e.message ?: e.toString(), 0, e))
    }
}
