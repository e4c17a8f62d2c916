/*
 * Handles the music panel's upload tap. With a non-empty selection and a visible overlay, it logs
 * the tap and shows the selected list. Otherwise it loads the local music list, or first asks for
 * audio read permission through a two-button dialog. No branch runs while the panel is loading or
 * has no overlay view.
 */
package app.live4

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.wb
import app.permission.PermissionRequester as PermissionChecker
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.NameFormatter
import app.audio2.ResourceUtils
import app.dialogview.DialogViewHelper
import app.permission.PermissionRequester
import app.obvoro.CallbackDismissClick
import app.obvoro.DismissOnClick
import app.storage.ActivityUtils
import app.storage.AppUtils as ViewHelper
import app.text.AppHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

class MusicUploadClickHandler(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panel = outer
        if (!panel.isLoading) {
            // The count is reset to 0 before the overlay check, so this happens even when
            // overlayView is null and nothing else runs.
            panel.updateCount(0)
            val overlayView = panel.overlayView
            if (overlayView != null) {
                val isHidden = !ViewHelper.isVisible(overlayView)
                val selectedMusics = panel.selectedMusics
                val hasSelection = !selectedMusics.isEmpty()
                // Both conditions are needed. Example: three selected songs with a hidden overlay
                // fall through to the permission and load path instead of showing the selection.
                if (hasSelection && !isHidden) {
                    EventTracker.logMusicPanel(
                        AppHelper.decode("cli(ck_)upl*oad"),
                        panel.adapter.getSelectedItems().size.toString(),
                        (panel.roomParams?.getRoomType() ?: -1).toString(),
                        panel.userRole,
                        panel.roomParams?.let { wb.`is`(it) } ?: AppHelper.decode("")
                    )
                    panel.showRetryState()
                    panel.showMusicList(selectedMusics)
                } else {
                    // The permission checked is panel.localAudioPath. If it is already granted,
                    // the list loads without any dialog.
                    if (PermissionChecker.isGranted(panel.host, panel.localAudioPath)) {
                        panel.loadMusicList()
                    } else {
                        val host0 = panel.host
                        // Request code 5007 identifies this request when the host receives the
                        // permission result.
                        val requestPermission: () -> Unit = {
                            PermissionRequester.requestPermissions(
                                panel.host,
                                arrayOf(panel.localAudioPath),
                                5007
                            )
                        }
                        val contentView: View = LayoutInflaterHolder.from(host0).inflate(R.layout.d9e, null)
                        val dialog = DialogFactory.create(host0, contentView)
                        val messageTv = DialogViewHelper.configureAndFind(
                            dialog,
                            true,
                            true,
                            contentView,
                            R.id.go8
                        ) as TextView
                        val cancelTv: TextView = contentView.findViewById(R.id.tvCancel)
                        val confirmTv: TextView = contentView.findViewById(R.id.tvConfirm)
                        // The message string is formatted with the name NameFormatter gives for
                        // the host.
                        messageTv.setText(
                            ResourceUtils.getString(
                                R.string.fym,
                                NameFormatter.nameOf(host0)
                            )
                        )
                        ClickListeners.setClick(cancelTv, DismissOnClick(dialog))
                        // Cancel only dismisses. Confirm dismisses and then runs
                        // requestPermission, so the system prompt appears only after the user
                        // agrees.
                        ClickListeners.setClick(confirmTv, CallbackDismissClick(dialog, requestPermission))
                        // The dialog is built even when the host is finishing but is shown only if
                        // it is not.
                        if (!ActivityUtils.isFinishing(host0)) {
                            dialog.show()
                        }
                    }
                }
            }
        }
    }
}
