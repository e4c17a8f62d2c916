/*
 * Turns PK match-result notifications into either a room switch to PK live or a failure flow. A
 * successful result stores the target in pkTarget, pushes its anchor info to the target view
 * model, then plays a countdown animation in chat rooms or otherwise waits 3000 ms. Animation
 * completion, animation error or the delay then call requestPkMatch, which reads pkTarget, so
 * pkTarget must be set first. Failures, and every value from the countdown-state observer, go
 * through onMatchFailed. Each result is also recorded to analytics and the room log and cancels
 * the countdown.
 */
package app.pk.anchor

import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.chatroom3.EventType
import app.chatroom3.RoomLog
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.message.NotificationCmdEvent
import app.live.model.LiveType
import app.live.model.PkTimeInfo
import app.live.model.SwitchRoomInfo
import app.live.pk.PkRoomDialogFragment.PkRoomDialogLauncher
import app.log3.FlagDefaults
import app.pk.message.MatchResultCmd
import app.pk.message.PKMatchInfo
import app.text.AppHelper
import app.ui10.hide
import app.ui10.show
import app.logging.LogHelper
import app.viewmodel.CountDownViewModel
import app.viewmodel.PkTargetAnchorViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe as OnEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class PkMatchPanel constructor(
    rootView: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(rootView, lifecycleOwner) {

    lateinit var matchViewModel: PkTargetAnchorViewModel
    lateinit var pkRoomViewModel: CountDownViewModel

    var pkTarget: PKMatchInfo? = null

    lateinit var matchAnimView: AnimEffectView
    lateinit var matchStatusText: TextView
    lateinit var pkMatchLayout: ConstraintLayout

    override fun initViews(rootView: View) {
        matchViewModel = ViewModelProvider(host!!).get(PkTargetAnchorViewModel::class.java)
        pkRoomViewModel = ViewModelProvider(host!!).get(CountDownViewModel::class.java)

        matchAnimView = rootView.findViewById(R.id.ofs)
        matchStatusText = rootView.findViewById(R.id.ofy)
        pkMatchLayout = rootView.findViewById(R.id.owa)

        matchAnimView.setListener(object : AnimEffectView.AnimListener {

            override fun onComplete() {
                requestPkMatch()
            }
            override fun onBeforeShow() {}
            override fun onShown() {}
            override fun onError() {
                requestPkMatch()
            }
        })
    }

    override fun onRoomReady() {
        // Each value the observer receives routes to onMatchFailed.
        pkRoomViewModel.countDownState.observeNonNull(lifecycleOwner) { started ->
            onMatchFailed()
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        // match result
        if (event.code == 69636) {
            // Notifications whose payload is not a MatchResultCmd are ignored here.
            val result = event.payload as? MatchResultCmd ?: return
            // isSuccess is checked before isOk, so a result with both flags goes straight to
            // showMatchTarget.
            if (result.isSuccess) {
                showMatchTarget(result.info)
            } else if (result.isOk) {
                LogHelper.appendAndLog(
                    StringBuilder().append(AppHelper.decode("aga(inM)atc*hSu+cce,ss -isA.nch/orP0k=")),
                    isLiveOwner,
                    AppHelper.decode("Roo(mPK)Mat*chR+esu,ltC-ont.rol/ler")
                )
                matchViewModel.updateAnchorInfo(result.info?.targetAnchorInfo)
                // The room owner stores the target and posts time and state notifications instead
                // of playing the countdown; null timestamps become 0.
                if (isLiveOwner) {
                    pkTarget = result.info
                    EventBus.postEvent(NotificationCmdEvent(8205, PkTimeInfo(pkTarget?.startTime ?: 0, pkTarget?.endTimestamp ?: 0)))
                    EventBus.postEvent(NotificationCmdEvent(69633, 3))
                } else {
                    showMatchTarget(result.info)
                }
            } else if (result.isCancelled) {
                EventBus.postEvent(NotificationCmdEvent(69633, 4))
            } else {
                onMatchFailed()
            }
            // The label depends only on isOk, not on which branch ran above.
            val at = AppHelper.decode(if (result.isOk) "suc(ces)s" else "fai(l")
            val event = EventRecord(AppHelper.decode("pk_(res)ult"))
            event.putParam(AppHelper.decode("res(ult"), at)
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)

            // The event type follows isMatching, the flag is 1 only when isOk, and the raw result
            // code is logged as text.
            RoomLog.logRoomPresence(isChatRoom,
                if (result.isMatching) EventType.PK_MATCHING else EventType.PK_LINK_MATCHING,
                if (result.isOk) 1 else 0,
                result.result.toString(),
                result.info?.targetAnchorInfo?.anchorUid, AppHelper.decode(""))

            // Runs after every outcome, including cancel and failure.
            pkRoomViewModel.cancelCountDown()
        }
    }

    override fun onRoomInfoUpdated(event: LiveRoomInfo) {}

    override fun onCleanup() {}

    fun onMatchFailed() {
        AppLogger.d(
            AppHelper.decode("Roo(mPK)Mat*chR+esu,ltC-ont.rol/ler"),
            AppHelper.decode("han(dle)Mat*chF+ail, pk-Sta.tus/=") + roomViewModel?.seatCount?.value
        )
        // Because 5 is never 2, this returns only when seat count is 5; for 2, null or any other
        // value, the toast, dialog and notification below all run.
        if (roomViewModel?.seatCount?.value != 2 && roomViewModel?.seatCount?.value == 5) {
            return
        }
        ToastUtils.showShortToastRes(R.string.fn0)
        PkRoomDialogLauncher.show(host)
        EventBus.postEvent(NotificationCmdEvent(69633, 1))
    }

    fun showMatchTarget(matchInfo: PKMatchInfo?) {
        pkTarget = matchInfo
        matchViewModel.updateAnchorInfo(matchInfo?.targetAnchorInfo)
        if (isChatRoom) {
            pkMatchLayout.show()
            EventBus.postEvent(NotificationCmdEvent(69633, 3))
            matchStatusText.show()
            // One asset name supplies both the playback key, through its hashCode, and the asset
            // URL, so repeated matches reuse a stable key.
            val svgaName = AppHelper.decode("svg(a/a)nim*_pk+_ro,om_-cou.ntd/own0.sv1ga")
            matchAnimView.startPlayback(
                1,
                svgaName.hashCode().toString(),
                AnimEffectView.AssetPaths.toAssetUrl(AppHelper.decode("svg(a/a)nim*_pk+_ro,om_-cou.ntd/own0.sv1ga")),
                true
            )
        } else {
            // Outside chat rooms the switch starts after a fixed 3000 ms delay posted on
            // pkMatchLayout.
            pkMatchLayout.postDelayed({
                requestPkMatch()
            }, 3000)
        }
    }

    /**
     * Hides the match layout, then publishes a PK_LIVE SwitchRoomInfo built from pkTarget and sets
     * pkTargetUid. With pkTarget null, the time info starts at 300 and ends at 0, unlike the owner
     * branch in onPKRoomEvent, which defaults the start to 0.
     */
    fun requestPkMatch() {
        pkMatchLayout.hide()
        roomViewModel?.roomEvent?.setValue(
            SwitchRoomInfo(
                LiveType.PK_LIVE,
                pkTarget?.targetAnchorInfo,
                pkTarget?.meAnchorInfo,
                PkTimeInfo(pkTarget?.startTime ?: 300, pkTarget?.endTimestamp ?: 0)
            )
        )
        roomViewModel?.pkTargetUid?.setValue(pkTarget?.targetAnchorInfo?.anchorUid ?: AppHelper.decode(""))
    }
}
