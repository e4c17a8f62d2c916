/*
 * Click handler for a room profile dialog that opens a default dialog with two string resources
 * and a FollowDataLoader bound to the fragment as its callback.
 */
package app.lorderio

import android.view.View
import app.audio2.ResourceUtils
import app.ui6.LtrDialog as AppDialog
import app.obvoro.DownloadUtils
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Lambda

internal class ConfirmDismissClick(
    private val fragment: RoomProfileDialog,
    private val dialog: AppDialog
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        fragment.apply {
            DownloadUtils.showDefaultDialog(
                activity,
                ResourceUtils.getString(R.string.f4k),
                ResourceUtils.getString(R.string.f4l),
                FollowDataLoader(this)
            )
        }
        // Runs as soon as that call returns, whatever the user later picks in the new dialog.
        dialog.dismiss()
    }
}
