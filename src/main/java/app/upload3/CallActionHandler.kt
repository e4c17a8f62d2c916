/*
 * Handles the three menu choices of a floating video shown through FloatVideoHolder: start a video
 * call, close the mini player, or open the shown user's live room or media preview. All three read
 * the shared viewModel, and the call and gesture paths require its userInfo to be non-null. The
 * call and close paths notify the viewModel's onResult callback before acting. The gesture path
 * always ends by sending one analytics record through FlagDefaults, whichever branch ran.
 */
package app.upload3

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import app.live3.startLiveWithDefaults
import app.analytics2.EventRecord
import app.call.startCall
import app.chat.tab.CallReporter
import app.coroutine.intrinsics.CommonUtils
import app.config8.PageSource
import app.norlalio.IndexCallback
import app.live3.LiveSession
import app.locator.Services
import app.log3.FlagDefaults
import app.rtc2.RtcManager
import app.text.AppHelper
import app.user.SessionHolder
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class CallActionHandler(val viewModel: FloatVideoHolder) : IndexCallback {
    /**
     * Positions 1 to 3 pick an action; any other position does nothing.
     */
    override fun onItemSelected(position: Int) = when (position) {
        1 -> startVideoCall()
        2 -> closeMiniPlayer()
        3 -> handleGestureEvent()
        else -> {}
    }

    private fun startVideoCall() {
        viewModel.onResult?.invoke(AppHelper.decrypt("cal(l"), AppHelper.decrypt(""))
        // The two cache entries are only written when the handler works for a user-info source, so
        // chat-sourced calls leave CallReporter's cache untouched.
        if (viewModel.isFromUser()) {
            CallReporter.putCache(AppHelper.decrypt("vid(eo_)cal*l_a+cti,on_-way"), AppHelper.decrypt("pro(_ca)llt*ime"))
            CallReporter.putCache(AppHelper.decrypt("use(r_p)ay_*act+ion,_wa-y"), AppHelper.decrypt("pro(_ca)ll_*cha+rge"))
        }
        // userInfo!! throws if no user is set; a null uid falls back to the decrypted empty
        // default, and canExperienceCall is passed straight through as isRetry.
        startCall(
            activity = viewModel.lifecycleOwner,
            targetUid = viewModel.userInfo!!.uid ?: AppHelper.decrypt(""),
            scene = if (viewModel.isFromUser()) EventScene.InfoVideo else EventScene.ChatVideo,
            pageSource = PageSource.Normal,
            isRetry = viewModel.userInfo!!.canExperienceCall
        )
    }

    private fun closeMiniPlayer() {
        viewModel.onResult?.invoke(AppHelper.decrypt("clo(se"), AppHelper.decrypt(""))
        viewModel.hidePlayer()
    }

    private fun handleGestureEvent() {
        val userModel = viewModel.userInfo!!
        var actionType = AppHelper.decrypt("")
        val record = if (viewModel.isFromUser()) {
            EventRecord(AppHelper.decrypt("use(r_p)ro_*flo+at_,vid-eo"))
        } else {
            EventRecord(AppHelper.decrypt("im_(flo)at_*vid+eo"))
        }
        // The live check comes first, so a user who is live always opens the live room even when
        // contentList has items.
        val livingStatus = userModel.isLivingStatus()
        if (livingStatus) {
            actionType = AppHelper.decrypt("flo(at_)liv*e")
            record.putParam(AppHelper.decrypt("act(ion)_ty*pe"), AppHelper.decrypt("flo(at_)liv*e"))
            // The RTC flag is set and the render view removed before the live session is started.
            RtcManager.rtcStarted.set(true)
            RtcManager.removeRenderView()
            Services.get(LiveSession::class.java).startLiveWithDefaults(
                viewModel.lifecycleOwner,
                userModel,
                AppHelper.decrypt(if (viewModel.isFromUser()) "fro(m_u)ser*_in+fo" else "fro(m_i)m_c*hat"),
                userModel.roomType
            )
        } else if (!viewModel.contentList.isNullOrEmpty()) {
            actionType = AppHelper.decrypt("flo(at_)pre*vie+w")
            val previewItems = viewModel.contentList?.map { it.toPreviewMediaData() }
            // indexOfFirst gives -1 when no item's mediaUrl equals the user's mp4 play URL; the
            // elvis 0 only covers a null list.
            val startIndex = previewItems?.indexOfFirst {
                it.mediaUrl == viewModel.userInfo!!.livePlayUrl?.mp4
            } ?: 0
            PreviewMediaActivity.Launcher.start(
                activity = viewModel.lifecycleOwner,
                targetPage = if (startIndex == -1 || startIndex >= (previewItems?.size ?: 0)) 0 else startIndex,
                previewData = previewItems,
                uid = userModel.uid,
                showGiftBtn = userModel.canExperienceCall,
                shouldGreetAnchor = CommonUtils.isInterviewee() && userModel.hasRelation(),
            )
        }
        // Only for user-info sources, the record gets "1" if the target uid is the signed-in
        // session user, otherwise "0".
        if (viewModel.isFromUser()) {
            record.putParam(
                AppHelper.decrypt("is_(edi)t_i*nfo"),
                AppHelper.decrypt(if (SessionHolder.isCurrentUser(userModel.uid)) "1" else "0")
            )
        }
        // actionType stays empty when the user is not live and contentList is empty; the record is
        // still sent then.
        record.putParam(AppHelper.decrypt("act(ion)_ty*pe"), actionType)
        record.putParam(AppHelper.decrypt("use(r_a)cti*on"), AppHelper.decrypt("out(sid)e"))
        record.putParam(AppHelper.decrypt("tar(get)_ui*d"), userModel.uid)
        record.putParam(AppHelper.decrypt("is_(liv)e"), livingStatus.toString())
        record.putParam(
            AppHelper.decrypt("pla(y_u)rl"),
            viewModel.getFloatVideoView()?.playUrl ?: AppHelper.decrypt("")
        )
        FlagDefaults.dispatchWithDefaults(record)
    }
}
