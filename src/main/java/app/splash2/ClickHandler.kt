/*
 * Routes one View click to one of three actions chosen by mode: 0 finishes the game page, 1 checks
 * or requests permissions for the history fragment's activity, and any other value resets a
 * capture layout's camera view. The reset path stops playback and any recording, deletes the
 * captured file, then restores view visibility. target is cast to the type each mode expects, so a
 * mismatched target and mode fails with a ClassCastException at click time.
 */
package app.splash2

import android.net.Uri
import android.view.View
import androidx.camera.view.CameraView
import app.analytics2.EventRecord
import app.chat.history.ChatMainTabsFragment as HistoryTabFragment
import app.game.ui.GameActivity
import app.text.AppHelper
import camera.CameraCaptureListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController
import com.alnera.video.vibe.internal.dialog.IgnoreIMMessageCallback
import com.luck.picture.lib.camera.view.CaptureLayout
import app.storage.AppUtils
import app.analytics3.Analytics as EventDispatcher
import app.permission.PermissionRequester
import com.luck.picture.lib.tools.SdkVersionUtils

// One click listener for several targets; mode picks which target and action apply.
class ClickHandler(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (target as GameActivity).finish()
            }

            1 -> {
                // activity is null once the fragment is detached, and the click then does nothing.
                val activity = (target as HistoryTabFragment).activity
                if (activity != null) {
                    // The same list is built for both the check and the request: one fixed
                    // permission followed by every entry from getStoragePermissions, spread into
                    // one vararg array.
                    if (PermissionRequester.hasPermissions(
                            activity,
                            *arrayOf(
                                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"),
                                *AppUtils.getStoragePermissions(),
                            ),
                        )
                    ) {
                        // With every permission already held, an event is dispatched and a dialog
                        // is shown with IgnoreIMMessageCallback; nothing is requested.
                        EventDispatcher.dispatch(EventRecord(AppHelper.removeMarkers("gro(up_)bt_*cli+ck")), false, 3)
                        AudioMessageController.show(activity, R.string.granted_dialog_message, null, IgnoreIMMessageCallback)
                    } else {
                        // Otherwise the rationale text, a request code and the same permission
                        // list go to requestPermissions.
                        val message = activity.getString(R.string.permission_rationale)
                        PermissionRequester.requestPermissions(
                            activity,
                            message,
                            2349,
                            *arrayOf(
                                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"),
                                *AppUtils.getStoragePermissions(),
                            ),
                        )
                    }
                }
            }

            else -> {
                // If zq is null the whole reset is skipped; a non-null value is cast to
                // CameraCaptureListener, so any other type fails here.
                val listener = (target as CaptureLayout).zq
                if (listener != null) {
                    val customCameraView = (listener as CameraCaptureListener).customCameraView
                    // anr is stopped, released and set to null, so a later click skips it instead
                    // of releasing it a second time.
                    val mediaPlayer = customCameraView.anr
                    if (mediaPlayer != null) {
                        mediaPlayer.stop()
                        mediaPlayer.release()
                        customCameraView.anr = null
                    }
                    customCameraView.asZ.visibility = View.GONE
                    val cameraView = customCameraView.Wt
                    // Video mode stops an active recording before the video file is deleted; any
                    // other capture mode works on the image file ass instead.
                    if (cameraView.captureMode == CameraView.CaptureMode.VIDEO) {
                        val cameraController = cameraView.Kw
                        // stopRecording runs only while n0 reads true and EY is non-null.
                        if (cameraController.n0.get()) {
                            val recorder = cameraController.EY
                            if (recorder != null) {
                                recorder.stopRecording()
                            }
                        }
                        val videoFile = customCameraView.asq
                        // The file is deleted only if it exists; on Android Q and later, when
                        // cameraPath passes EY_2.ayx, the entry is also removed through the
                        // content resolver by parsing cameraPath as a Uri, otherwise iZ is called
                        // with the file's absolute path.
                        if (videoFile != null && videoFile.exists()) {
                            videoFile.delete()
                            if (SdkVersionUtils.checkedAndroid_Q() && kotlin.jvm.internal.EY_2.ayx(customCameraView.zq.cameraPath)) {
                                customCameraView.context.contentResolver
                                    .delete(Uri.parse(customCameraView.zq.cameraPath), null, null)
                            } else {
                                com.luck.picture.lib.iZ(customCameraView.context, videoFile.absolutePath)
                            }
                        }
                    } else {
                        // This hides ab1 while the controls below are shown again.
                        customCameraView.ab1.visibility = View.INVISIBLE
                        val imageFile = customCameraView.ass
                        // Same deletion rule as the video branch, applied to the image file.
                        if (imageFile != null && imageFile.exists()) {
                            imageFile.delete()
                            if (SdkVersionUtils.checkedAndroid_Q() && kotlin.jvm.internal.EY_2.ayx(customCameraView.zq.cameraPath)) {
                                customCameraView.context.contentResolver
                                    .delete(Uri.parse(customCameraView.zq.cameraPath), null, null)
                            } else {
                                com.luck.picture.lib.iZ(customCameraView.context, imageFile.absolutePath)
                            }
                        }
                    }
                    // Both branches end here, setting VU, VW, abu and the camera view visible and
                    // ag2 invisible before ajF.ag2() runs.
                    customCameraView.VU.visibility = View.VISIBLE
                    customCameraView.VW.visibility = View.VISIBLE
                    customCameraView.abu.visibility = View.VISIBLE
                    customCameraView.ag2.visibility = View.INVISIBLE
                    cameraView.visibility = View.VISIBLE
                    customCameraView.ajF.ag2()
                }
            }
        }
    }
}
