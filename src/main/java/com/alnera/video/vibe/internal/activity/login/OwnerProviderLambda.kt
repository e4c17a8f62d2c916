/*
 * Returns PictureSelector.create for the held activity on each invocation, typed as Any? for
 * callers that take a generic provider.
 */
package com.alnera.video.vibe.internal.activity.login

import com.luck.picture.lib.PictureSelector
import androidx.appcompat.app.AppCompatActivity

internal class OwnerProviderLambda(private val activity: AppCompatActivity) : () -> Any? {
    override fun invoke() = PictureSelector.create(activity)
}
