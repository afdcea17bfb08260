// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx): the object
// that the product extensions, such as Firebase.messaging, hang on.
package com.google.firebase.ktx

object Firebase
