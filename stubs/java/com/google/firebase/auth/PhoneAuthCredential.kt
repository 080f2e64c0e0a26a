// Stand-in for Firebase Auth's PhoneAuthCredential (see FirebaseAuth.kt): a verification id and the code typed in.
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String)
