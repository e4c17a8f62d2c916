/*
 * Dispatches a share by target name: the text and link are joined by a newline and sent to the
 * matching app, then a click event naming that app is logged.
 */
package com.alnera.video.vibe.internal.activity.login

import app.analytics3.EventTracker
import app.text.AppHelper
import app.upload3.ShareUtils

/** Shares the text and link to the chosen messenger. */
internal class ShareTargetHandler(
    private val text: String,
    private val link: String,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Matching is exact and case-sensitive; any other value, including a different casing,
        // shares nothing and logs nothing.
        if (it == "telegram") {
            ShareUtils.shareToTelegram("${text}\n${link}")
            EventTracker.logInvitationRewardShare(
                AppHelper.removeMarkers("cli(ck"),
                AppHelper.removeMarkers("tel(egr)am"),
            )
        } else if (it == "whatsapp") {
            ShareUtils.shareToWhatsApp("${text}\n${link}")
            EventTracker.logInvitationRewardShare(
                AppHelper.removeMarkers("cli(ck"),
                AppHelper.removeMarkers("wha(tsa)pp"),
            )
        }
    }
}
