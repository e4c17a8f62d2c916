/*
 * Shows a waiting screen for a server-side call, driven by a CallSession view model. initViews
 * creates the model, copies the target, channel, direction, payment flag and extra info into it,
 * and sets its finish listener to close the activity; state changes refresh
 * ServerCallActivityBase. onPostInit builds a CallUiController on the call view and posts the
 * model's timeout runnable. onDestroy removes that runnable, stops the sound player and resumes
 * coin polling.
 */
package app.call.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.call11.CallSession
import app.call9.ServerCallActivityBase
import app.config8.CallSessionInfo
import app.text.AppHelper
import app.tracking.EventReporter
import app.upload3.SystemCallManager
import app.user.CoinBalanceManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.agora_ui.ui.CallUiController
import com.netease.nim.base.common.sound.AVChatSoundPlayer

class CallWaitActivity : ServerCallActivityBase() {

    var viewModel: CallSession? = null

    /**
     * Observes only if viewModel already exists; initViews registers the same observer after
     * creating it.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        viewModel?.stateData?.observe(this) {
            ServerCallActivityBase.updateCallState()
        }
    }

    override fun initViews() {
        super.initViews()
        SystemCallManager.lastCheckMillis = System.currentTimeMillis()

        // 初始化逻辑模型
        viewModel = ViewModelProvider(this).get(CallSession::class.java)
        viewModel?.apply {
            // The model can close the screen through this listener.
            finishListener = {
                AppLogger.info(AppHelper.removeMarkers("Cal(lSe)rve*rAc+tiv,ity"), AppHelper.removeMarkers("fin(ish) pa*ge +bcs, mo-del"))
                this@CallWaitActivity.finish()
            }
            stateData?.observe(this@CallWaitActivity) {
                ServerCallActivityBase.updateCallState()
            }
        }
        viewModel?.let {
            it.targetUid = targetUserId
            it.channelId = channelId
            it.incoming = isIncoming
            it.paid = isEnough
            it.extraInfo = callExtraInfo
            it.callId = AppHelper.removeMarkers("")
        }
        targetUserId?.let {
            // Reported only when a target id is known.
            EventRecord(AppHelper.removeMarkers("ser(ver)_ca*ll_+sho,w")).apply {
                putParam(AppHelper.removeMarkers("tar(get)_ui*d"), it)
                EventReporter.report(this)
            }
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        // Without the call view or a target id, no controller is created and no timeout is posted.
        val callUiView = findViewById<View>(R.id.nsh) ?: return
        val targetUid = targetUserId
        if (targetUid == null) {
            return
        }
        // 创建通话UI页面
        AppLogger.info(AppHelper.removeMarkers("Cal(lSe)rve*rAc+tiv,ity"), AppHelper.removeMarkers("vid(eo )ui *ini+t"))
        callController = CallUiController(this, callUiView, rate,
                targetUid!!, channelId,viewModel,callStrategy)
        AppLogger.info(AppHelper.removeMarkers("Cal(lSe)rve*rAc+tiv,ity"), AppHelper.removeMarkers("cal(l u)i s*how"))
        viewModel?.apply {
            // Posted on the model's handler; onDestroy removes it so it cannot run after the
            // screen is gone.
            mainHandler.post(timeoutRunnable)
        }
        if (isIncoming) {
            callController?.startRinging(channelId)
        } else {
            callController?.onCallEnded()
        }
    }

    override fun isSpecialLayout(): Boolean {
        return true
    }

    override fun getDefaultTab(): Int {
        return 8
    }

    override fun onLogout() {
        // Logout ends the call with the AccountLogout reason.
        viewModel?.finishCall(CallSessionInfo.AccountLogout, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callController?.onCallEvent(requestCode, resultCode)
    }

    override fun onDestroy() {
        viewModel?.apply {
            mainHandler.removeCallbacks(timeoutRunnable)
            AVChatSoundPlayer.instance().stop()
            CoinBalanceManager.CoinTools.startPolling()
        }
        super.onDestroy()
        AppLogger.info(AppHelper.removeMarkers("Cal(lSe)rve*rAc+tiv,ity"), AppHelper.removeMarkers("act(ivi)ty *des+tro,y"))
        // The controller is torn down after super.onDestroy, while the model cleanup runs before
        // it.
        callController?.onDestroy()
    }

    companion object {
    }
}
