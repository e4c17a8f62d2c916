/*
 * Shows a source-choice dialog and resolves a content Uri into a LocalMedia. showDialog gives both
 * click listeners and the dismiss listener the same BooleanRef, so they all share one flag for
 * this dialog. queryLocalMedia first tries to grant read permission on the Uri, then queries five
 * columns and fills a LocalMedia from the first row that reads without error.
 */
package app.picker.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.audio2.DialogFactory
import app.audio2.Logger
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.SwitchDismissListener
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref

object PickerDialogHelper {

    @JvmStatic
    fun showDialog(activity: Activity, isDark: Boolean, callback: PickCallback) {
        val view = LayoutInflaterHolder.from(activity)
            .inflate(R.layout.d_2, null)
        val dialog = DialogFactory.createDialog(activity, view, isDark, 24)
        // Starts false and is shared by the two option listeners and the dismiss listener.
        val cameraChosen = Ref.BooleanRef()

        view.findViewById<TextView>(R.id.g0f)
            .setOnClickListener(CouponDetail(cameraChosen, callback, dialog))

        view.findViewById<TextView>(R.id.g_2)
            .setOnClickListener(CameraOptionListener(cameraChosen, callback, dialog))

        dialog.setOnDismissListener(SwitchDismissListener(cameraChosen, callback, 1))
        dialog.setCanceledOnTouchOutside(true)
        // On a destroyed activity, the dialog is built and wired but never shown.
        if (!ActivityUtils.isDestroyed(activity)) {
            dialog.show()
        }
    }

    @JvmStatic
    fun queryLocalMedia(activity: PictureSelectorActivity, uri: Uri?): LocalMedia? {
        if (uri == null) return null

        // A failed grant is only logged, and the query still runs.
        val permResult = runCatching {
            activity.grantUriPermission(
                activity.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        if (permResult.isFailure) {
            Logger.e(
                AppHelper.removeMarkers("Kot(lin)Hel*per"),
                AppHelper.removeMarkers("get(Vid)eoI*nfo+ pe,rmi-ssi.on /err0or")
            )
        }

        // The order of these columns matters, because the indices 0 to 4 below read them by
        // position.
        val columns = arrayOf(
            AppHelper.removeMarkers("_da(ta"),
            AppHelper.removeMarkers("mim(e_t)ype"),
            AppHelper.removeMarkers("_si(ze"),
            AppHelper.removeMarkers("wid(th"),
            AppHelper.removeMarkers("hei(ght")
        )

        val media = LocalMedia()
        try {
            // A null cursor gives a null result.
            val cursor = activity.contentResolver.query(uri, columns, null, null, null)
                ?: return null

            cursor.use { c ->
                while (c.moveToNext()) {
                    // A row that throws while being read is logged and the next row is tried.
                    // Returning from inside use closes the cursor.
                    try {
                        val path = c.getString(c.getColumnIndexOrThrow(columns[0]))
                        val mimeType = c.getString(c.getColumnIndexOrThrow(columns[1]))
                        val size = c.getLong(c.getColumnIndexOrThrow(columns[2]))
                        val width = c.getInt(c.getColumnIndexOrThrow(columns[3]))
                        val height = c.getInt(c.getColumnIndexOrThrow(columns[4]))

                        media.aUw(uri.toString())
                        media.aOW(path)
                        media.aGb(mimeType)
                        media.a2H(size)
                        media.width = width
                        media.height = height
                        return media
                    } catch (e: Exception) {
                        Logger.e(AppHelper.removeMarkers("xhs(-lo)g"), e.toString())
                    }
                }
            }
        } catch (e: Exception) {
            // A failure outside the row loop, such as in the query itself, is logged and gives
            // null.
            Logger.e(AppHelper.removeMarkers("xhs(-lo)g"), e.toString())
            return null
        }

        // No row could be read
        return null
    }
}
