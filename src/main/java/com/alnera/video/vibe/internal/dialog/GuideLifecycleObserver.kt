/*
 * Reacts to the guide dialog's lifecycle. On resume it closes the dialog when a floating window, a
 * call or picture-in-picture is active; otherwise it restarts the live render, but only after an
 * earlier pause. On stop it posts a GuideShowTask to the main handler to run 100 ms later. Party
 * rooms skip all resume handling, including the dismiss check. The paused flag is the only state:
 * onPause sets it and onResume reads it.
 */
package com.alnera.video.vibe.internal.dialog

import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.audio2.Logger
import app.call3.CallStateTracker
import app.chatroom3.RoomCallback
import app.live.core.FloatWindowManager
import app.live.room.PipPermissionUtils
import app.rtc2.RtcManager
import app.text.AppHelper
import app.ui6.LifecycleCallbacks as DialogLifecycleListener
import app.ui6.LtrDialog
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlin.jvm.internal.Ref
import androidx.lifecycle.LifecycleOwner

/** Lifecycle listener for the guide dialog; restarts the live render on resume and schedules the card check on stop. */
class GuideLifecycleObserver(
    private val guide: GuideData,
    private val dialog: LtrDialog,
    private val suppressOnResume: Boolean,
    private val dialogRef: Ref.ObjectRef<RoomCallback?>,
    private val avatar: ImageView,
    private val cardLayout: CardView,
    private val badge: ImageView,
    private val cardFrame: CardView
) : DialogLifecycleListener {

    /**
     * Nothing here resets this to false, so after the first pause every later resume may restart
     * rendering, while the first resume after opening never does.
     */
    private var paused = false

    override fun onStart() {}

    override fun onResume() {
        if (guide.isPartyRoom) return

        if (FloatWindowManager.isFloatShowing() ||
            CallStateTracker.instance.isAnyStateActive() ||
            PipPermissionUtils.isPipShowing()) {
            dialog.dismiss()
            Logger.debug(AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), AppHelper.removeMarkers("has( pi)p o*r c+all,ing-,di.alo/g d0ism1iss"))
            return
        }

        // Because suppressOnResume is fixed at construction, it blocks the restart for the whole
        // life of this observer.
        if (paused && !suppressOnResume) {
            RtcManager.currentRoomId = AppHelper.removeMarkers("")
            // The callback is read from the shared holder when the dialog resumes, so one set
            // after construction is used; a null holder starts no render.
            dialogRef.element?.let { callback ->
                GuideDialogHelper.startLiveRender(guide, callback)
            }
        }
    }

    override fun onPause() {
        paused = true
    }

    override fun onStop() {
        val mainHandler = DatingApplication.instance.mainHandler
        // Each stop posts a fresh task with the same views, and this code removes none of them.
        mainHandler.postDelayed(
            GuideShowTask(guide, avatar, cardLayout, badge, cardFrame), 100
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onCreate() {}
}
