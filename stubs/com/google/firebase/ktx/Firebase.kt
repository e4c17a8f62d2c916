// Stand-in for Firebase common ktx (com.google.firebase.ktx.Firebase): the entry object that the Kotlin
// extensions hang on.
package com.google.firebase.ktx

object Firebase
