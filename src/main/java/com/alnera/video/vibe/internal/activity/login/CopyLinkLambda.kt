/*
 * When invoked, copies the link to the clipboard, confirms with a short toast and then logs an
 * invitation-share click event.
 */
package com.alnera.video.vibe.internal.activity.login

import androidx.appcompat.app.AppCompatActivity
import app.analytics3.EventTracker
import app.audio2.ResourceUtils
import app.audio2.SystemUtils
import app.audio2.ToastUtils
import app.text.AppHelper
import com.alnera.video.vibe.R

internal class CopyLinkLambda(
    private val activity: AppCompatActivity,
    private val link: String,
) : () -> Unit {
    override fun invoke() {
        SystemUtils.copyToClipboard(activity, link)
        ToastUtils.showShortToast(ResourceUtils.getString(R.string.vlt))
        // The event is logged only after the copy and toast; its second argument is read from a
        // string resource rather than a fixed value.
        EventTracker.logInvitationRewardShare(
            AppHelper.removeMarkers("cli(ck"),
            ResourceUtils.getString(R.string.fq6),
        )
    }
}
