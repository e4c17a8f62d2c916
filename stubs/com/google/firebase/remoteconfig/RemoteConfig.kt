// Stand-in for Firebase remote config (com.google.firebase.remoteconfig: Firebase.remoteConfig).
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
