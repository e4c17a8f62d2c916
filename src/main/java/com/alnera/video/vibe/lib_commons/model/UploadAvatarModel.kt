/*
 * Carries the three JSON-mapped results of an avatar upload (audit status, avatar URL and picture
 * check response). It writes out equals, hashCode and toString by hand over exactly these three
 * fields and exports itself as JSON through JsonUtil.
 */
package com.alnera.video.vibe.lib_commons.model

import androidx.compose.runtime.cD5_2
import app.hash.HashCombiner
import app.json2.JsonUtil
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class UploadAvatarModel(
    @SerializedName("audit_status")
    var auditStatus: String = AppHelper.decode(""),

    @SerializedName("avatar_url")
    var avatarUrl: String = AppHelper.decode(""),

    @SerializedName("check_pic_rsp")
    var checkPicRsp: String = AppHelper.decode("")
) {
    /**
     * Starts from auditStatus's hash times 31, folds avatarUrl in through HashCombiner.combine
     * with factor 31, then adds checkPicRsp's hash.
     */
    override fun hashCode(): Int {
        var hashCode1 = auditStatus.hashCode() * 31
        hashCode1 = HashCombiner.combine(avatarUrl, hashCode1, 31)
        return checkPicRsp.hashCode() + hashCode1
    }

    fun toJsonString(): String {
        return JsonUtil.toJson2(this)
    }

    override fun toString(): String {
        val builder = StringBuilder(AppHelper.decode("Upl(oad)Ava*tar+Mod,el(-aud.itS/tat0us="))
        MessageLogFilter.appendTexts(builder, auditStatus, ", a(vat)arU*rl=")
        MessageLogFilter.appendTexts(builder, avatarUrl, ", c(hec)kPi*cRs+p=")
        return cD5_2.zo(builder, checkPicRsp, ')')
    }

    /**
     * Any object that is not an UploadAvatarModel, null included, gives false; otherwise all three
     * strings must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadAvatarModel) return false
        if (auditStatus != other.auditStatus) return false
        if (avatarUrl != other.avatarUrl) return false
        if (checkPicRsp != other.checkPicRsp) return false

        return true
    }
}
