/*
 * Swaps the confirm button's right-hand icon between two mipmaps, chosen by the boolean passed in.
 */
package app.obvoro

import android.widget.TextView
import app.audio2.ResourceUtils
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R

class LiveIconUpdater(private val textHolder: PrivateRoomDialog) : (Boolean) -> Unit {
    override fun invoke(livePhone: Boolean) {
        PrivateRoomDialog.INITIAL_INDEX
        val dialog = textHolder
        val res = if (livePhone) R.mipmap.i_t else R.mipmap.i_s
        val tv: TextView? = dialog.confirmButton
        val halfBounds = ViewUtils.sharedRect
        val bmp = ResourceUtils.getDrawable(res)
        // setCompoundDrawables needs bounds already set, so the icon gets its intrinsic size; a
        // null drawable leaves no icon.
        bmp?.setBounds(0, 0, bmp.intrinsicWidth, bmp.intrinsicHeight)
        tv?.setCompoundDrawables(null, null, bmp, null)
    }
}
