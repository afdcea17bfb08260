// Stand-in for Firebase Cloud Messaging's Kotlin extension (com.google.firebase:firebase-messaging-ktx).
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
