/*
 * Describes a bag resource with its image, animation and resource URLs, and gates those URLs on
 * expiry. canWear compares the current time, in seconds and adjusted by the sync offset, with
 * expireAt. The frame getters return their resource only while that check passes, and each check
 * is logged.
 */
package com.alnera.video.vibe.lib_commons.model.bag

import app.audio2.Logger
import app.upload3.TimeSync
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BagResItem(
    @SerializedName("item_name")
    val name: String? = null,
    @SerializedName("item_rsc_type")
    val rscType: String? = null,
    // 静态图
    @SerializedName("item_display_url")
    val icon: String? = null,
    // 动态图
    @SerializedName("item_anim_url")
    val animUrl: String? = null,
    // 资源文件
    @SerializedName("item_rsc_url")
    var rscUrl: String? = null,
    @SerializedName("expire_at")
    val expireAt: Long = 0L,
    @SerializedName("chat_frame_rsc")
    val chatFrameRsc: ChatFrameRsc? = null,  // 聊天气泡资源结构
) : Serializable{

    /**
     * 是否可佩戴
     */
    fun canWear(): Boolean {
        // Zero means the item never expires, so it is wearable without a time check.
        if (expireAt == 0L) {
            return true
        }
        // Adds the sync offset to local milliseconds and divides by 1000 to match expireAt in
        // seconds. The check is inclusive, so now 1000 with expireAt 1000 is still wearable.
        val nowTime = (System.currentTimeMillis() + TimeSync.offsetMs) / 1000
        val isAvailable = nowTime <= expireAt
        Logger.d(AppHelper.decode("Bag(Res)Ite*m"),
            AppHelper.decode("isC(anW)ear*=") + isAvailable + AppHelper.decode(" fi(xTi)me=") +
                TimeSync.offsetMs + AppHelper.decode(" ex(pir)eAt*=") + expireAt +
                AppHelper.decode(" no(w=") + nowTime + AppHelper.decode(" na(me=") + name
        )
        return isAvailable
    }

    fun getAvatarFrameUrl(): String? {
        // Calls canWear on every request, so an expired item yields null even though rscUrl is
        // still set.
        return if (canWear()) rscUrl else null
    }

    fun getChatFrame(): ChatFrameRsc? {
        return if (canWear()) chatFrameRsc else null
    }

    /**
     * Only these two type strings count as animated; null or any other value gives false.
     */
    fun isAnim() = rscType == "svga" || rscType == "mp4"

}
