// Stand-in for Firebase Storage's StorageException (see FirebaseStorage.kt): a failed read or write on the local
// backend replacement, with its HTTP status.
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException(message: String, val httpResultCode: Int, cause: Throwable? = null) : FirebaseException(message, cause)
