/*
 * Handles a tap on the preview screen's call control. It disables the view and logs an analytics
 * record for the media item currently shown. It then starts a call to targetId and logs a second
 * record when the preview came from the moment source. Finally it posts ReenableClickRunnable to
 * restore clicks after 600 ms. All state is read from the PreviewMediaActivity passed in:
 * currentIndex, mediaList, isFreeCard, viewModel and fromSource.
 */
package app.format

import android.view.View
import app.analytics2.EventRecord
import app.call.startCall
import app.tracking.EventTracker as EventLogger
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import app.collections.CollectionUtils as ListUtils

/**
 * Starts a call from the media preview and reports the click; the view stays unclickable for a short while.
 */
class PreviewItemClickListener(
    @JvmField val view: View,
    @JvmField val previewActivity: PreviewMediaActivity,
    @JvmField val targetId: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Blocks repeated taps from starting several calls until the runnable posted at the end of
        // onClick restores clickability.
        view.isClickable = false
        val previewMediaData: PreviewMediaData? =
            ListUtils.getOrNull(previewActivity.currentIndex, previewActivity.mediaList)
        // When no item comes back for currentIndex, only this record is skipped and the call still
        // starts.
        previewMediaData?.let {
            val record = EventRecord(AppHelper.decode("use(r_p)ro_*alb+um_,pre-vie.w"))
            record.put(AppHelper.decode("tar(get)_ui*d"), targetId)
            record.put(AppHelper.decode("use(r_a)cti*on"), AppHelper.decode("cal(l_b)t"))
            record.put(AppHelper.decode("alb(um_)typ*e"), it.mediaType)
            EventLogger.log(record, false, 3)
        }
        val scene = EventScene.InfoVideo
        val isFreeCard = previewActivity.isFreeCard

        val userInfo: UserInfo? = previewActivity.viewModel.userInfoState.value
        // True only when user info has loaded and callRebateMinute is positive; 0 minutes or null
        // info gives extra5 = 0.
        val canFreeCall = userInfo != null && userInfo.callRebateMinute > 0

        // isFreeCard from the activity is forwarded as isRetry.
        startCall(
            previewActivity, targetId, scene = scene, isRetry = isFreeCard,
            extra5 = if (canFreeCall) 1 else 0
        )

        if (previewActivity.fromSource == "from_moment") {
            val action = AppHelper.decode("cal(l")
            val record = EventRecord(AppHelper.decode("mom(ent)_fl*ow_+ful,l_s-cre.en"))
            record.put(AppHelper.decode("eve(nt_)act*ion"), action)
            EventLogger.log(record, false, 3)
        }
        // Posted on every tap whether or not logging ran, so the view is unclickable for 600 ms
        // from this point.
        view.postDelayed(
            ReenableClickRunnable(view),
            600L
        )
    }
}
