/*
 * A single Runnable that picks one of several unrelated deferred actions by the integer kind and
 * casts target to the type that branch expects. If target and kind do not match, run throws
 * ClassCastException. Kinds 0 to 7 each have a branch, and every other value falls to the last
 * one. Kind 2 recreates an activity, going through reflective helper handles below API 28. Kind 4
 * runs until it is interrupted.
 */
package app.splash2

import android.app.Activity
import android.os.Build
import android.view.View
import app.call.runtime.RoomProfile
import app.compat.ActivityRecreateHelper
import app.compat.CallbacksCleanupRunnable
import app.compat.TokenCheckRunnable
import app.game.ui.WebPayActivity
import app.preview.PreviewViewHolder
import app.ui.util.ViewUtils
import app.upload.Logger
import app.util7.ImageRecord
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.alnera.lib.gartatia.largeimagemonitor.ViewRecordRegistry
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView
import com.netease.nim.uikit.business.session.module.list.MessageListRecyclerViewLayoutScrollFixer
import pay.dialog.BasePayDialogFragment

/**
 * target's runtime type must match what the branch for kind casts it to.
 */
class DeferredAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> (this.target as WebPayActivity).finishOnResume = true
            1 -> (this.target as RoomProfile).refresh()
            2 -> {
                // An activity that is already finishing is left alone.
                val activity = this.target as Activity
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                        return
                    }
                    // Below API 28 relaunch through reflection where possible, else fall back to recreate()
                    val isApi26Or27 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                    // On API 26 or 27 the reflective relaunch handle must exist. On every version
                    // below 28, one of the two stop handles must exist, or the code skips straight
                    // to the plain recreate below.
                    val method = ActivityRecreateHelper.relaunchMethod
                    if ((!isApi26Or27 || method != null) && (ActivityRecreateHelper.performStopMethod != null || ActivityRecreateHelper.performStopMethodCompat != null)) {
                        try {
                            // The token and main-thread objects are read through reflective
                            // fields. If either is null, the code falls through to the plain
                            // recreate.
                            val obj = ActivityRecreateHelper.tokenField[activity]
                            if (obj != null) {
                                val obj2 = ActivityRecreateHelper.mainThreadField[activity]
                                if (obj2 != null) {
                                    val application = activity.application
                                    // The lifecycle callbacks are registered before the relaunch
                                    // so they can watch it, and the token check is posted rather
                                    // than run inline.
                                    val callbacks = ActivityRecreateHelper.LifecycleCheckCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreateHelper.mainHandler
                                    handler.post(TokenCheckRunnable(callbacks, obj))
                                    try {
                                        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                            // The relaunch is invoked on the main-thread object,
                                            // with the token and fixed placeholder arguments.
                                            method!!.invoke(obj2, obj, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Cleanup is posted even if the relaunch throws. The outer
                                        // catch then swallows the error and execution reaches the
                                        // recreate at the end.
                                        handler.post(CallbacksCleanupRunnable(application, callbacks))
                                    }
                                    return
                                }
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                    // This is the fallback when a needed handle, the token or the main-thread
                    // object is missing, or when the reflective path threw.
                    activity.recreate()
                }
            }

            // Calls a private declared method on the surface view by reflection after making it
            // accessible; a missing method throws NoSuchMethodException.
            3 -> SphericalGLSurfaceView::class.java.getDeclaredMethod("lambda\$onDetachedFromWindow\$0").apply { isAccessible = true }.invoke(this.target as SphericalGLSurfaceView)
            4 -> {
                // This branch blocks on the reference queue indefinitely. Each reclaimed reference
                // is removed from the map and logged, and only an InterruptedException ends the
                // loop.
                val registry = this.target as ViewRecordRegistry
                val recordsByView = registry.recordsByView
                try {
                    while (true) {
                        val poll = registry.referenceQueue.remove()
                        if (poll != null) {
                            recordsByView[poll] as ImageRecord?
                            recordsByView.remove(poll)
                            Logger.d(ViewRecordRegistry.logTag, "remove imageview ref = $poll")
                        }
                    }
                } catch (ignored: InterruptedException) {
                }
            }

            5 -> {
                // Does nothing unless both the dialog and its window exist. It copies gravity and
                // size from the fragment's getters and applies the animation style only when the
                // theme id is positive.
                val fragment = this.target as BasePayDialogFragment
                val dialog = fragment.dialog
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        val layoutParams = window.attributes
                        layoutParams.gravity = fragment.getGravity()
                        layoutParams.width = fragment.getHeight()
                        layoutParams.height = fragment.getWidth()
                        if (fragment.getThemeResId() > 0) {
                            window.setWindowAnimations(fragment.getThemeResId())
                        }
                    }
                }
            }

            6 -> {
                // Hides the loading stub, then saves the spinner's play position before cancelling
                // it so the position is kept.
                val videoView = this.target as FloatVideoView
                val viewStub = videoView.loadingStub
                if (viewStub != null) {
                    ViewUtils.makeInvisible(viewStub)
                }
                val valueAnimator = videoView.spinAnimator
                if (valueAnimator != null) {
                    videoView.savedPlayTime = valueAnimator.currentPlayTime
                    valueAnimator.cancel()
                }
                val svgaView = videoView.svgaView
                // showContent runs only when the svga view or the svga text exists and is not
                // visible. If each one is either missing or visible, the branch returns first.
                if (svgaView == null || svgaView.visibility == View.VISIBLE) {
                    val floatText = videoView.svgaText
                    if (floatText == null || floatText.visibility == View.VISIBLE) {
                        return
                    }
                }
                videoView.showContent()
            }

            7 -> (this.target as PreviewViewHolder).showNextPreview()
            else -> (this.target as MessageListRecyclerViewLayoutScrollFixer).scrollToBottomRunnable.run()
        }
    }
}
