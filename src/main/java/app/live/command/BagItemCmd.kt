/*
 * Holds one BagPropertyItem from a notification payload and bases equality, hashing and toString
 * on that single field alone, so two commands match exactly when their items match under
 * BagPropertyItem's own equals.
 */
package app.live.command

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class BagItemCmd : NotificationCmd() {
    @SerializedName("item") val item: BagPropertyItem? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BagItemCmd) return false
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int = item?.hashCode() ?: 0

    override fun toString(): String =
        StringDecoder.decode("Ref(res)hPe*rso+nal,Fra-meC.md(/dat0a=") + item + ")"
}
