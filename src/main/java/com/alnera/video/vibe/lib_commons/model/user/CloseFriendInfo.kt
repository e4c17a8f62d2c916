/*
 * Pairs an optional target user and an optional gift with a required relation type, and builds its
 * text form by plain string concatenation.
 */
package com.alnera.video.vibe.lib_commons.model.user

import app.model2.RelationType

import com.alnera.video.vibe.data.model.gift.Gift
import com.alnera.video.vibe.lib_commons.model.UserInfo

import app.text.AppHelper

data class CloseFriendInfo(
    val targetUserInfo: UserInfo?,
    val gift: Gift?,
    val relationType: RelationType,
) {
    /**
     * A null targetUserInfo or gift does not throw here; Kotlin's String plus writes it as the
     * text null.
     */
    override fun toString(): String =
        AppHelper.decode("Clo(seF)rie*ndI+nfo,(ta-rge.tUs/erI0nfo1=") +
            targetUserInfo +
            AppHelper.decode(", g(ift)=") +
            gift +
            AppHelper.decode(", r(ela)tio*nTy+pe=") +
            relationType +
            ")"
}
