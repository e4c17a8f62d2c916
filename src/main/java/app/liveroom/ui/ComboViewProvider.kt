/*
 * Finds the combo view in the owner's activity and, when it is present, sets its long-press delay
 * and repeat interval from one cloud config group, falling back to 500 and 300. It returns null
 * when the view is missing. The activity is force-unwrapped, so calling this while the owner has
 * no activity throws. Both getCloudConfig calls use the same group and config strings and differ
 * only in the getLong key and its default.
 */
package app.liveroom.ui

import app.chat.holder.CustomViewHolderFactory
import app.config8.RemoteConfig2
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.widget.ComboView

class ComboViewProvider(private val owner: GiftViewBinder) : () -> ComboView? {
    override fun invoke(): ComboView? {
        var result: ComboView? = null
        val activity = owner.activity
        val view: ComboView? = activity!!.findViewById<ComboView>(R.id.n80)

        if (view != null) {
            val defaultBaseUrl = RemoteConfig2.missingVideoTip
            view.longPressDelay = (
                CustomViewHolderFactory.getCloudConfig(
                    AppHelper.removeMarkers("bas(e"),
                    AppHelper.removeMarkers("liv(e_c)omb*o_c+onf,ig")
                ).getLong(
                    AppHelper.removeMarkers("lon(g_p)res*s_d+ela,y"),
                    500
                )
            )

            view.longPressInterval = (
                CustomViewHolderFactory.getCloudConfig(
                    AppHelper.removeMarkers("bas(e"),
                    AppHelper.removeMarkers("liv(e_c)omb*o_c+onf,ig")
                ).getLong(
                    AppHelper.removeMarkers("lon(g_p)res*s_i+nte,rva-l"),
                    300
                )
            )
            result = view
        }

        return result
    }
}
