// Stand-in for Firebase Storage's StorageMetadata (see FirebaseStorage.kt): content type and custom metadata sent
// with an upload to the local backend replacement.
package com.google.firebase.storage

class StorageMetadata private constructor(val contentType: String?, private val custom: Map<String, String>) {

    val customMetadataKeys: Set<String>
        get() = custom.keys

    fun getCustomMetadata(key: String): String? = custom[key]

    class Builder {
        private var contentType: String? = null
        private val custom = LinkedHashMap<String, String>()

        fun setContentType(contentType: String?) = apply { this.contentType = contentType }
        fun setCustomMetadata(key: String, value: String?) = apply { if (value == null) custom.remove(key) else custom[key] = value }
        fun build() = StorageMetadata(contentType, LinkedHashMap(custom))
    }
}
