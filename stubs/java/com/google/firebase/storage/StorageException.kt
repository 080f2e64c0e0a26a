// Stand-in for Firebase Storage's StorageException (see FirebaseStorage.kt): a failed read or write on the local
// backend replacement, with its HTTP status.
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException : FirebaseException {
    val httpResultCode: Int

    constructor(message: String, httpResultCode: Int) : super(message) {
        this.httpResultCode = httpResultCode
    }

    constructor(message: String, httpResultCode: Int, cause: Throwable) : super(message, cause) {
        this.httpResultCode = httpResultCode
    }
}
