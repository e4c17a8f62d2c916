/*
 * Carries out one deferred action picked by kind, using a target and an argument fixed at
 * construction. The longest path detaches use cases from a Camera2CameraImpl. It then either winds
 * the camera down through its state machine or rebuilds the capture session for the use cases that
 * remain. Other kinds update shared bookkeeping under the owner's lock: the camera registry's
 * releasing set and its completer, or a ConstraintTrackingWorker's result future. The rest process
 * an EditText for a metadata observer, recycle an idle SoundPool, push a panel offset computed
 * from screen geometry, or forward to a decoder event or a web game call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.media.SoundPool
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.camera.core.impl.UseCaseAttachState as AttachState
import app.call.ui2.CameraHandle
import app.call.ui2.CameraRegistry
import androidx.core.util.Preconditions as Checks
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.common.util.concurrent.ListenableFuture
import com.alnera.video.vibe.web.RoomGameJsImp
import androidx.camera.camera2.internal.Camera2CameraImpl.InternalState as State
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.CaptureSession
import display.ScreenSize
import app.filter.AppLog
import app.audio2.SoundPoolManager as SoundPools
import panel.PanelHost
import app.crash.CrashLogger as CrashShield
import app.text.StringDecoder as StringCipher
import com.facebook.appevents.aam.MetadataViewObserver as ViewWatcher
import units.Dimens
import androidx.camera.core.Preview as PreviewUseCase
import androidx.camera.core.UseCase
import java.util.ArrayList
import androidx.appcompat.app.AppCompatActivity

/**
 * Runs one of several unrelated actions picked by kind; target and arg are cast to the types that
 * kind expects, and a mismatch throws ClassCastException. Kinds 2 and 9 have no branch of their
 * own, so they fall to the last branch; so does kind 4, a Facebook SDK lambda that the app does not
 * post, which stands in the kept-out RunnableLibraryInternals.kt.
 */
class SwitchRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {

    /**
     * Removes camera from the releasing set under registry.lock. Only the call that empties the
     * set completes releaseCompleter with null and clears both the completer and the future. With
     * two cameras releasing, the first call only shrinks the set and the second completes it.
     * releaseCompleter must be set whenever the set becomes empty, or !! throws.
     */
    private fun onCameraReleased() {
        val registry = target as CameraRegistry
        val camera = arg as CameraHandle
        synchronized(registry.lock) {
            registry.releasingCameras.remove(camera)
            if (registry.releasingCameras.isEmpty()) {
                registry.releaseCompleter!!.set(null)
                registry.releaseCompleter = null
                registry.releaseFuture = null
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as Camera2CameraImpl
                val useCaseList = arg as Collection<UseCase>
                val detachedUseCaseList: MutableList<UseCase> = ArrayList()
                for (useCase in useCaseList) {
                    // Attach state is keyed by name plus hashCode, so name Preview with hash 12345
                    // gives Preview12345. Only entries that are present and marked attached are
                    // removed and counted as detached.
                    val fullId: String = useCase.name.toString() + useCase.hashCode()
                    if (controller.mUseCaseAttachState.mAttachedUseCasesToInfoMap.containsKey(fullId) && (controller.mUseCaseAttachState.mAttachedUseCasesToInfoMap.get(fullId) as AttachState.UseCaseAttachInfo).mAttached) {
                        controller.mUseCaseAttachState.mAttachedUseCasesToInfoMap.remove(fullId)
                        detachedUseCaseList.add(useCase)
                    }
                }
                // If none of the given use cases was attached, nothing is logged and the session
                // is left as it is.
                if (detachedUseCaseList.isEmpty()) {
                    return
                }
                controller.debugLog(
                    "Use cases [" + TextUtils.join(
                        ", ",
                        detachedUseCaseList
                    ) + "] now DETACHED for camera",
                    null
                )
                // One Preview among the detached use cases is enough to clear the stored preview
                // aspect ratio, so the loop stops at the first.
                for (useCase in detachedUseCaseList) {
                    if (useCase is PreviewUseCase) {
                        controller.mCameraControlInternal.mPreviewAspectRatio = null
                        break
                    }
                }
                // Metering repeating is re-evaluated against the use cases still attached.
                controller.addOrRemoveMeteringRepeatingUseCase()
                // With no active attached session config left, control and session are reset, a
                // fresh CaptureSession replaces the old one, and the camera is closed according to
                // its current state.
                if (controller.mUseCaseAttachState.getActiveAndAttachedSessionConfigs().isEmpty()) {
                    controller.mCameraControlInternal.resetTemplate()
                    controller.resetCaptureSession(false)
                    controller.mCameraControlInternal.setActive(false)
                    controller.mCaptureSession = CaptureSession()
                    controller.debugLog("Closing camera.", null)
                    when (controller.mState) {
                        State.OPENED -> {
                            controller.setState(State.CLOSING)
                            controller.closeCamera(false)
                        }
                        // A pending reopen is cancelled first. finishClose runs now only if that
                        // call returned true, and the session must then already be closed or
                        // checkState throws IllegalStateException.
                        State.OPENING, State.REOPENING -> {
                            val canClose = controller.mStateCallback.cancelScheduledReopen()
                            controller.setState(State.CLOSING)
                            if (canClose) {
                                Checks.checkState(controller.isSessionCloseComplete(), null)
                                controller.finishClose()
                            }
                        }
                        // In PENDING_OPEN no device may be open yet: checkState throws if
                        // mCameraDevice is set, otherwise the state just returns to INITIALIZED.
                        State.PENDING_OPEN -> {
                            val deferScheduledRelease = controller.mCameraDevice != null
                            Checks.checkState(!deferScheduledRelease, null)
                            controller.setState(State.INITIALIZED)
                        }
                        else -> controller.debugLog("close() ignored due to being in state: " + controller.mState, null)
                    }
                } else {
                    // Some use cases remain, so the session config is rebuilt and reset, and a new
                    // capture session is opened only while the camera is OPENED.
                    controller.updateCaptureSessionConfig()
                    controller.resetCaptureSession(false)
                    if (controller.mState === State.OPENED) {
                        controller.openCaptureSession()
                    }
                }
            }
            1 -> onCameraReleased()
            3 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val innerFuture = arg as ListenableFuture<androidx.work.ListenableWorker.Result>
                synchronized(constraintTrackingWorker.lock) {
                    // lock is held so areConstraintsUnmet cannot change between the check and setting future. When areConstraintsUnmet is
                    // set, future gets retry() instead of following innerFuture.
                    if (constraintTrackingWorker.areConstraintsUnmet) {
                        val propagatingTracker = constraintTrackingWorker.future
                        propagatingTracker.set(androidx.work.ListenableWorker.Result.retry())
                    } else {
                        constraintTrackingWorker.future.setFuture(innerFuture)
                    }
                }
            }
            5 -> {
                target as View
                arg as ViewWatcher
                // Once CrashShield has disabled ViewWatcher, nothing runs. Anything processEditText throws
                // goes to CrashShield instead of escaping run.
                if (CrashShield.crashingObjects.contains(ViewWatcher::class.java)) {
                    return
                }
                try {
                    // Views that are not an EditText are ignored.
                    if (target is EditText) {
                        arg.processEditText(target as EditText)
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(ViewWatcher::class.java, e)
                }
            }
            6 -> {
                (target as VideoRendererEventListener.EventDispatcher).decoderReleased(
                    arg as String
                )
            }
            7 -> {
                val soundPools = target as SoundPools
                val pool = arg as SoundPool
                // A pool this manager does not track is left alone.
                if (!soundPools.pools.containsKey(pool)) return
                var isDiscardable = true

                // The pool stays in use while any of its entries is still active.
                for (soundPoolWeakReference in soundPools.sounds.values) {
                    // For example, a pool with three sounds of which one is playing is kept; with
                    // none playing it is released.
                    if (soundPoolWeakReference.pool == pool && SoundPools.isPlaying(soundPoolWeakReference)) {
                        isDiscardable = false
                        break
                    }
                }
                AppLog.info(
                    StringCipher.decode("Sou(ndP)ool*Man+age,r"),
                    StringCipher.decode("isP(ool)Idl*e p+ool,=") + pool.hashCode() + StringCipher.decode(", i(dle)=") + isDiscardable
                )
                if (isDiscardable) {
                    AppLog.d(
                        StringCipher.decode("Sou(ndP)ool*Man+age,r"),
                        StringCipher.decode("cre(ate)New*Poo+l S,oun-dPo.ol /poo0l=") + pool.hashCode()
                                + StringCipher.decode(" re(cyc)leP*ool")
                    )
                    soundPools.releasePool(pool)
                }
            }
            8 -> {
                target as ConstraintLayout
                val replyForLandScape = arg as PanelHost
                // arr receives the view's x and y on screen.
                val arr = intArrayOf(0, 0)
                (target as View?)!!.getLocationOnScreen(arr)
                // A view whose x and y are both zero or less gets no offset.
                if (arr[0] > 0 || arr[1] > 0) {
                    // The offset is the space between the view's bottom edge and the bottom of the
                    // screen, less a margin of dp(135) in landscape or dp(110) otherwise. In
                    // portrait, with height 2000, y 1200, measured height 300 and dp(110) as 330,
                    // it is 170.
                    val offset: Float = if (replyForLandScape.isLandscape) {
                        (ScreenSize.height - arr[1] - target.getMeasuredHeight() - Dimens.dp(135)).toFloat()
                    } else {
                        (ScreenSize.height - arr[1] - target.getMeasuredHeight() - Dimens.dp(110)).toFloat()
                    }
                    // Every term is an integer, so toInt returns the exact value; offsetListener
                    // must be non-null or !! throws.
                    replyForLandScape.offsetListener!!.onOffsetChanged(offset.toInt())
                }
            }
            else -> {
                // The target must be an AppCompatActivity and arg the String handed to
                // runInActivity.
                RoomGameJsImp.runInActivity(target as AppCompatActivity, arg as String)
            }
        }
    }
}
