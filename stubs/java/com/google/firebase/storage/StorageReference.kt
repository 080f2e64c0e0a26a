// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage.kt): a path of an object kept by the local
// backend replacement. Reads are open (as the download URLs are).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import stubs.backend.BackendClient

class StorageReference internal constructor(val path: String) {

    fun child(pathString: String) =
        StorageReference(listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** The object's URL; fails with a StorageException when the replacement holds no object at this path. */
    val downloadUrl: Task<Uri>
        get() = storageTask {
            val reply = BackendClient.call("HEAD", "storage/$path")
            if (!reply.ok) throw StorageException("Object does not exist at location: $path")
            Uri.parse("${BackendClient.url()}/storage/$path")
        }

    /** The object's bytes (used by the FireCoil stand-in). */
    fun bytes(): ByteArray {
        val reply = BackendClient.call("GET", "storage/$path")
        if (!reply.ok) throw StorageException("Object does not exist at location: $path")
        return reply.body
    }

    override fun equals(other: Any?) = other is StorageReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "storage/$path"

    private fun <T> storageTask(block: () -> T): Task<T> = try {
        Tasks.forResult(block())
    } catch (e: StorageException) {
        Tasks.forException(e)
    } catch (e: Exception) {
        Tasks.forException(StorageException(e.message ?: e.toString(), e))
    }
}
