/*
 * Passes the clicked view and its mic user to the owner adapter's onItemBind callback, if one is
 * set.
 */
package app.adapter

import android.view.View
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class MicUserClickAction(val owner: LiveMicUserAdapter, val info: LiveMicUserInfo) : (View) -> Unit {
    override fun invoke(v: View) {
        owner.onItemBind?.invoke(v, info)
    }
}
