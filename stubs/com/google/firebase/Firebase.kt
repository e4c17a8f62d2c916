// Stand-in for Firebase common (com.google.firebase.Firebase): the entry object that the Kotlin extensions hang on.
package com.google.firebase

object Firebase
