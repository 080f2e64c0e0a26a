// Stand-in for Firebase Storage's StorageException (see FirebaseStorage.kt): a failed read on the local backend
// replacement.
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException : FirebaseException {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
