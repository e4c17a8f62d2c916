/*
 * Click handler that flips a record's enabled flag and sends the matching FollowCache call:
 * toggleFollow when turning it off, sendRequest when turning it on. Without a network it only
 * shows a short toast.
 */
package app.feed

import app.record.Record
import android.view.View
import app.audio2.ToastUtils
import app.debug.ViewUtils
import app.session2.FollowCache
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.netease.nim.base.common.util.NetworkUtil

class FavoriteClickListener(private val record: Record) : (View) -> Unit {
    override fun invoke(v: View) {
        // 检查是否有网络连接
        if (!NetworkUtil.isNetAvailable(ViewUtils.appContext)) {
            ToastUtils.showShortToastRes(R.string.ffi)
            return
        }

        val id = record.id

        // 切换关注状态
        if (record.enabled) {
            // The local flag changes before the cache call is made.
            record.enabled = false
            FollowCache.toggleFollow(id.toString())
        } else {
            record.enabled = true
            FollowCache.sendRequest(
                id.toString(),
                AppHelper.removeMarkers("vib(e_t)ab")
            )
        }
    }
}
