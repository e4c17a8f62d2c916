/*
 * Holds the state of one video call and ends it exactly once. finishCall is guarded by the
 * finished flag. It stops the ringer, sends a call message whose label depends on the reason and
 * on isConnected and incoming, reports the seconds and label through CallReporter, then runs
 * finishListener. startVideoCall starts the ringer, and onAnswer or finishCall stop it. onStop and
 * showCallPage each dispatch an analytics event for targetUid first. onStop always ends the call
 * as a hang-up. showCallPage starts PayCoroutine for an unpaid incoming call and otherwise hangs
 * up the same way.
 */
package app.call11

import android.content.Context
import androidx.appcompat.widget.bJD
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.chat.tab.CallReporter
import app.call6.CallMessageSender
import app.call6.MessageUtils
import app.config8.PageSource as CallControlInfo
import app.config8.CallSessionInfo
import app.config8.PageRecord as CallType
import app.log3.FlagDefaults
import app.offline.resource.LogUtil
import app.settings.store.AppSettings
import app.text.AppHelper
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import kotlinx.coroutines.launch

/**
 * Every CallController callback except showCallPage is final, so a subclass can change only how
 * the call page and payment step behave.
 */
open class CallSession : MainThreadViewModel<Any>(), CallController {
    //是否已连接成功
    @JvmField
    var isConnected = false

    @JvmField
    var retryCount = 0

    @JvmField
    var chatId: Int = 0

    @JvmField
    val timeoutRunnable = bJD(this, 10)

    /** Seconds the call has been connected, counted by [timeoutRunnable]'s one-second tick. */
    @JvmField
    var connectedSeconds = 0

    /** Seconds waited for the call to connect, counted by the same tick until the ring times out. */
    @JvmField
    var waitSeconds = 0

    /**
     * Written only by setMicMuted through postValue, so observers get the flag later on the main
     * thread and may see only the last of several quick changes.
     */
    @JvmField
    val micMutedData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Called last in finishCall, after the report, and at most once per session because of the
     * finished guard.
     */
    @JvmField
    var finishListener: (() -> Unit)? = null

    /**
     * Set at the start of finishCall and never reset here. A later finish request, such as onStop
     * after showCallPage already hung up, is ignored.
     */
    @JvmField
    var finished: Boolean = false

    @JvmField
    val stateData: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Picks the reject label for an unconnected hang-up, sets the fromMe value in every call
     * message (1 when true) and sends showCallPage down the payment path.
     */
    @JvmField
    var incoming: Boolean = false

    /**
     * Read only in showCallPage; when true, an incoming call is finished directly instead of
     * starting PayCoroutine.
     */
    @JvmField
    var paid: Boolean = false

    @JvmField
    var extraInfo: CallExtraInfo? = null

    @JvmField
    var targetUid: String? = AppHelper.decode("")

    @JvmField
    var callId: String? = AppHelper.decode("")

    /**
     * Used only in the CallReporter report at the end of finishCall.
     */
    @JvmField
    var channelId: String? = AppHelper.decode("")

    /**
     * A reason not matched below sends no call message but is still reported, with action keeping
     * its initial value.
     */
    fun finishCall(
        reason: CallSessionInfo?,
        data: Int?
    ) {
        if (finished) {
            return
        }

        finished = true
        Logger.i("Wt", AppHelper.decode("fin(ish) ca*ll +4 r,eas-on ") + reason)
        // Runs before the reason check, so the ringer stops even for reasons the when skips.
        AVChatSoundPlayer.instance().stop()

        var action = AppHelper.decode("")
        when (reason) {
            // All three reasons share one label rule. A connected call gets the hang-up label plus
            // a duration callback. Otherwise an incoming call gets reject and an outgoing call
            // gets cancel. For example, an outgoing call the peer never answered ends with the
            // cancel label.
            CallSessionInfo.AccountLogout, CallSessionInfo.OppositeHangup, CallSessionInfo.HangUp -> {
                if (isConnected) {
                    val tip = if (reason == CallSessionInfo.OppositeHangup) R.string.iej else R.string.ief
                    ToastUtils.showLongToastRes(tip)
                    // The lambda is passed to sendCallWithTag as l; it reads connectedSeconds at
                    // the moment it runs.
                    cancelCallingCall(AppHelper.decode("han(gup")) {
                        Logger.d("Wt", AppHelper.decode("upd(ate) ms*g c+all,bac-k"))
                        MessageUtils.queryDurationMessages(targetUid, connectedSeconds, callId)
                    }
                    action = AppHelper.decode("han(gup")
                } else if (incoming) {
                    cancelCallingCall(AppHelper.decode("rej(ect"), null)
                    action = AppHelper.decode("rej(ect")
                } else {
                    cancelCallingCall(AppHelper.decode("can(cel"), null)
                    action = AppHelper.decode("can(cel")
                }
            }

            // Both timeouts send the same label; only the outgoing one also shows a toast.
            CallSessionInfo.IncomingTimeout -> {
                action = AppHelper.decode("tim(e_o)ut")
                cancelCallingCall(AppHelper.decode("tim(e_o)ut"), null)
            }

            CallSessionInfo.OutGoingTimeout -> {
                action = AppHelper.decode("tim(e_o)ut")
                cancelCallingCall(AppHelper.decode("tim(e_o)ut"), null)
                ToastUtils.showLongToastRes(R.string.fz4)
            }

            // Running out of money uses the same cancel label as an unanswered outgoing hang-up.
            CallSessionInfo.NoMoneyFinish -> {
                action = AppHelper.decode("can(cel")
                cancelCallingCall(AppHelper.decode("can(cel"), null)
            }
            else -> {}
        }
        // Runs for every reason, including unmatched ones, and always before finishListener.
        CallReporter.report(connectedSeconds, callId, action, targetUid, channelId)
        finishListener?.invoke()
    }

    /**
     * The message is always of VIDEO type; reason becomes its tag, and the constant 1 and l are
     * handed to sendCallWithTag unchanged.
     */
    fun cancelCallingCall(
        reason: String,
        l: (() -> Unit)?
    ) {
        LogUtil.logWarning(AppHelper.decode("cal(l c)anc*el +rea,son- "), reason, "Wt")
        val fromMe = if (incoming) 1 else 0
        CallMessageSender.sendCallWithTag(targetUid, callId, CallExtraInfo(CallType.VIDEO), reason, fromMe, 1, l)
    }

    final override fun onStart() {
    }

    /**
     * The hang-up event is dispatched on every stop, even after the call has finished. The
     * finishCall that follows then does nothing.
     */
    final override fun onStop() {
        var server: EventRecord = EventRecord(AppHelper.decode("ser(ver)_ca*ll_+han,gup"))
        server.putParam(AppHelper.decode("tar(get)_ui*d"), targetUid)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(server, false, 3)
        finishCall(CallSessionInfo.HangUp, null)
    }

    /**
     * Always null, so callers must cope with no call state.
     */
    final override fun getCallState(): CallControlInfo? = null

    final override fun setMicMuted(muted: Boolean) {
        // This only publishes the mute flag to micMutedData. The microphone is not touched here.
        micMutedData.postValue(muted)
    }

    final override fun setRemoteAudioMuted(muted: Boolean) {
    }

    final override fun startVideoCall(silent: Boolean) {
        // Unless silent, this plays the connecting ringer according to the sound and vibration
        // settings. Silent does nothing here.
        if (!silent) {
            AVChatSoundPlayer.instance().play(
                AVChatSoundPlayer.RingerTypeEnum.CONNECTING,
                AppSettings.isSoundEnabled,
                AppSettings.isVibrationEnabled
            )
        }
    }

    /**
     * After this, a HangUp, OppositeHangup or AccountLogout finish takes the connected path, with
     * a toast and a duration query.
     */
    final override fun onAnswer() {
        isConnected = true
        AVChatSoundPlayer.instance().stop()
    }

    /**
     * The answer event is sent before the branch, whether or not payment follows.
     */
    override fun showCallPage(i: Int, context: Context) {
        var server: EventRecord = EventRecord(AppHelper.decode("ser(ver)_ca*ll_+ans,wer"))
        server.putParam(AppHelper.decode("tar(get)_ui*d"), targetUid)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(server, false, 3)
        if (incoming && !paid) {
            // Running in viewModelScope ties PayCoroutine to this ViewModel, so it is cancelled
            // when the ViewModel is cleared.
            viewModelScope.launch(block = PayCoroutine(context, this, i, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        } else {
            Logger.i("Wt", AppHelper.decode("no (pay) pr*oce+ss ,fin-ish"))
            finishCall(CallSessionInfo.HangUp, null)
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
