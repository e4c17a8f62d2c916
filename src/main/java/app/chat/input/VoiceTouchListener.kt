/*
 * Drives push-to-talk voice recording from touches on a CallPanelView control. Each ACTION_DOWN
 * rechecks the required permissions and shows a dialog when any is missing; until
 * panel.permissionGranted is true, every event is ignored. With permission, a press logs an
 * analytics event, creates the panel's AudioRecorder if needed and starts it with the screen kept
 * on. Moves update the inside or outside recording state, and release or cancel passes the final
 * position to panel.stopRecording. onTouch always returns false, so the event is not consumed here
 * and the view's own handling still runs.
 */
package app.chat.input

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call3.ChatMessage
import app.chat.tab.CallReporter
import app.storage.AppUtils
import app.text.AppHelper
import app.tracking.EventTracker
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder
import java.io.IOException

/**
 * 语音录制触摸监听器
 * 处理长按开始录制、滑动取消、松开停止的逻辑。
 */
internal class VoiceTouchListener(private val panel: CallPanelView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val container = panel.container

        // 按下时确保录音权限：未授予则弹窗，不开启录音
        if (event.action == MotionEvent.ACTION_DOWN) {
            // One entry comes from AppHelper.removeMarkers on a literal, followed by
            // AppUtils.getStoragePermissions(); the 2 is only an initial capacity hint.
            val permissionsToRequest = buildList(2) {
                add(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
                addAll(AppUtils.getStoragePermissions())
            }.toTypedArray()
            if (PermissionDialogs.hasAllPermissionsIn(permissionsToRequest)) {
                // Only the granted case writes the flag, so a failed check leaves
                // permissionGranted at its previous value.
                panel.permissionGranted = true
            } else {
                container.activity?.let { activity ->
                    PermissionDialogs.showPermissionsDialog(
                        activity,
                        permissionsToRequest
                    )
                }
            }
        }

        // Until permission is granted, UP and MOVE return here as well, so nothing is started or
        // stopped.
        if (!panel.permissionGranted) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // canStartRecording is set true on DOWN and MOVE and false on UP or CANCEL.
                panel.canStartRecording = true
                // 埋点：录音按钮按下
                run {
                    val evt = EventRecord(AppHelper.removeMarkers("inb(ox_)use*_au+dio"))
                    evt.putParam(
                        AppHelper.removeMarkers("fro(m"),
                        CallReporter.getCache(AppHelper.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e")) ?: AppHelper.removeMarkers("")
                    )
                    EventTracker.track(evt, false, 3)
                }
                // A second gate through panel.checkPermission; if it fails, the press only
                // produces the analytics event.
                if (panel.checkPermission(ChatMessage.VoiceMsg)) {
                    // The recorder is created once and reused for later presses, with the panel
                    // passed as its last constructor argument.
                    if (panel.audioRecorder == null) {
                        val options = NimUIKitImpl.getOptions()
                        panel.audioRecorder =
                            AudioRecorder(
                                container.activity,
                                options.audioRecordType,
                                options.audioRecordMaxTime,
                                panel
                            )
                    }
                    try {
                        // The keep-screen-on flag is set before startRecord is called.
                        container.activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        )
                        panel.audioRecorder?.startRecord()
                        // Resetting to false means the first MOVE whose check returns true counts
                        // as a change.
                        panel.wasInside = false
                    } catch (e: IOException) {
                        Logger.ErrorLogger.error(
                            AppHelper.removeMarkers("Def(aul)tCh*atI+npu,tPa-nel"),
                            AppHelper.removeMarkers("onS(tar)tAu*dio+Rec,ord- er.ror/:") + e
                        )
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                panel.canStartRecording = true
                // Comparing with wasInside makes setRecordingState fire only on transitions, for
                // example once when the value flips from false to true rather than on every move,
                // and only while panel.isRecording is true.
                val isInside = CallPanelView.isTouchOutsideView(event, view)
                if (panel.isRecording && panel.wasInside != isInside) {
                    panel.wasInside = isInside
                    panel.recordingViews.setRecordingState(isInside)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // UP and CANCEL share this branch, so a cancelled gesture stops recording at its
                // last position, just like a release.
                panel.canStartRecording = false
                // 检查松开位置是否在录制区域内
                val touchInside = CallPanelView.isTouchOutsideView(event, view)
                panel.stopRecording(touchInside)
            }
        }
        return false
    }
}
