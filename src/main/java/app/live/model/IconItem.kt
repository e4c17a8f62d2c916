/*
 * Holds an icon entry that Gson fills from icon_url, num and ctime, plus an isSelected flag that
 * has no @SerializedName mapping.
 */
package app.live.model

import com.google.gson.annotations.SerializedName

class IconItem(
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("num")
    var num: Long = 0,
    @SerializedName("ctime")
    var ctime: Long = 0,
    @JvmField
    var isSelected :Boolean = false
) {
    /**
     * Equality and hashCode both use only ctime, iconUrl and num, so two items that differ only in
     * isSelected are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val item = other as? IconItem
        if (item != null && ctime == item.ctime) {
            if (iconUrl != item.iconUrl) return false
            if (num != item.num) return false
            // 字段一致即视为相等
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = ctime.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + num.hashCode()
        return result
    }
}
