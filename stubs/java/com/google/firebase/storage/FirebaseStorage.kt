// Stand-in for Firebase Storage (not served here), used by the app's models (avatars under public/{uid}/200_{file}).
// Objects are read as real bytes from the local backend replacement (stubs.backend.Backend) under `{server}/storage/{path}`.
package com.google.firebase.storage

class FirebaseStorage private constructor() {

    val reference: StorageReference
        get() = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
