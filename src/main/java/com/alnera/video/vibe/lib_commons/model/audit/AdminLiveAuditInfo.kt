/*
 * A Parcelable record of an admin audit on a live stream, so it can be passed between Android
 * components in a Bundle or Intent.
 */
package com.alnera.video.vibe.lib_commons.model.audit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdminLiveAuditInfo(
    val liveId: String,
    val auditId: Long,
    val deeplink: String,
    val scene: AdminLiveAuditScene,
    val expireIn: Long,   // 过期时间
    val showAuditPopAt: Long,
) : Parcelable
