package com.alnera.video.vibe.internal.activity.login

import app.picker.media.ab1
import androidx.appcompat.app.AppCompatActivity

internal class OwnerProviderLambda(private val activity: AppCompatActivity) : () -> Any? {
    override fun invoke() = ab1.iZ(activity)
}
