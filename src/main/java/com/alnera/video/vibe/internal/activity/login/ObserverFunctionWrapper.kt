package com.alnera.video.vibe.internal.activity.login

import androidx.lifecycle.Observer

/** Adapts a plain function to a LiveData [Observer]. */
internal fun observerOf(function: (Any?) -> Unit): Observer<Any?> = Observer(function)
