// Stand-in for Firebase Auth's GetTokenResult (see FirebaseAuth.kt): the bearer token of the signed-in user.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
