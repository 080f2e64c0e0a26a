// Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth.kt): one user per phone number on the local backend
// replacement; getIdToken gives the bearer token that replacement accepts.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.gson.JsonObject

class FirebaseUser internal constructor(val uid: String, val phoneNumber: String?, @Volatile private var idToken: String) {

    /** forceRefresh asks the replacement for a fresh token; it fails once the replacement no longer knows the user. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = FirebaseAuth.task {
        if (forceRefresh) idToken = FirebaseAuth.request("auth/token", emptyMap<String, String>(), idToken)["idToken"].asString
        GetTokenResult(idToken)
    }

    internal companion object {
        fun from(json: JsonObject) =
            FirebaseUser(json["uid"].asString, json["phone"]?.asString, json["idToken"].asString)
    }
}
