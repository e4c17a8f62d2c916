/*
 * Models one bag entry mapped by Gson, wrapping its resource item plus mutable flags for new,
 * level, wearing, lock and selection. Each flag's setter stores the value and then calls onChanged
 * with a decoded label, so a listener hears about every later assignment. Gson writes fields by
 * reflection, so values set during parsing bypass the setters and notify nobody. getExpireTimeStr
 * turns remainSec into a display string.
 */
package com.alnera.video.vibe.lib_commons.model.bag

import app.audio2.ResourceUtils
import app.empty.scaleAspectRatio
import app.text.AppHelper
import app.ui.util.DurationLabel
import app.ui.util.GameLobbyList as DurationUnitLabel
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R

class BagPropertyItem(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("item_type")
    val itemType: String? = null,
    @SerializedName("remain_sec")
    val remainSec: Int = 0,
    @SerializedName("item")
    val resItem: BagResItem? = null,
    @SerializedName("unique_id")
    val uniqId: String? = null,
) {
    @SerializedName("is_new")
    var newRes = false
        set(value) {
            field = value
            // The callback runs after the field is stored, so a listener reading the item sees the
            // new value.
            onChanged?.invoke(AppHelper.decode("new(Res"))
        }
    @SerializedName("require_level")
    var requireLevel = 0
        set(value) {
            field = value
            onChanged?.invoke(AppHelper.decode("req(uir)eLe*vel"))
        }

    // 当前是否转态已选中的资源 - 真正的穿戴使用状态
    @SerializedName("status")
    var wearing: Int = 0
        set(value) {
            field = value
            onChanged?.invoke(AppHelper.decode("wea(rin)g"))
        }
    // 是否锁定
    @SerializedName("lock_status")
    var lockStatus: Int = 0
        set(value) {
            field = value
            onChanged?.invoke(AppHelper.decode("loc(kSt)atu*s"))
        }

    var isSelect: Boolean = false
        set(value) {
            field = value
            onChanged?.invoke(AppHelper.decode("isS(ele)ct"))
        }

    /**
     * Only one listener is kept: assigning a new one replaces the old one, and null leaves changes
     * unreported.
     */
    var onChanged: ((prop: String) -> Unit)? = null

    /**
     * Only a status of exactly 1 counts as worn; 0 and any other value do not.
     */
    fun isNowWearing(): Boolean = wearing == 1

    /**
     * Only a lock status of exactly 1 counts as locked.
     */
    fun isLock(): Boolean = lockStatus == 1

    /**
     * Returns one fixed string when remainSec is 0 and another when it is negative. Otherwise it
     * formats the remaining time in the largest of day, hour or minute whose value is positive.
     */
    fun getExpireTimeStr(): String {
        if (remainSec == 0) {
            return ResourceUtils.getString(R.string.iw7)
        }
        if (remainSec < 0) {
            return ResourceUtils.getString(R.string.vk6)
        }
        val duration = DurationLabel(remainSec.toLong(), DurationUnitLabel.Second)
        val day = duration.scaleAspectRatio(DurationUnitLabel.Day)
        val hour = duration.scaleAspectRatio(DurationUnitLabel.Hour)
        val minute = duration.scaleAspectRatio(DurationUnitLabel.Minute)
        // This keeps the final minute fallback from formatting zero.
        if (minute.durationMillis <= 0L) {
            minute.durationMillis = 1L  // 不到一分钟
        }
        if (day.durationMillis > 0L) {
            return day.formatDuration()
        }
        return if (hour.durationMillis > 0L) hour.formatDuration() else minute.formatDuration()
    }

}
