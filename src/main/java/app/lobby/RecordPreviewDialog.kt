/*
 * Builds and shows a dialog that previews loaded records in a banner and lets the user share the
 * one on screen. The view is inflated and wired first; only if the activity is still alive is the
 * dialog shown, a show event logged and the records requested, with BannerListUpdater filling the
 * banner when they arrive.
 */
package app.lobby

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.getFormattedString
import app.session3.FragmentHost
import app.text.removeMarkers
import app.analytics3.EventTracker
import app.storage.ActivityUtils
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.moment.PublishMomentRecordContent
import com.youth.banner.Banner

object RecordPreviewDialog {
    @JvmStatic
    fun showPublishDialog(activity: FragmentActivity, s: String, z: Boolean) {
        val view: View =
            LayoutInflaterHolder.from(activity).inflate(R.layout.d1s, null)
        val popupDialog = DialogFactory.createCustomDialog(activity, view, false, false, true, false, false, false, 0.0f, 492)
        popupDialog.setCanceledOnTouchOutside(true)
        val red = view.findViewById<TextView>(R.id.g1c)
        val waiting = view.findViewById<TextView>(R.id.gbf)
        val emptyView = view.findViewById<TextView>(R.id.tvEmpty)
        // Both labels are filled from formatted string resources before the dialog is shown.
        view.findViewById<TextView>(R.id.go8).text =
            getFormattedString(R.string.v2r, removeMarkers("\n"))
        red.text = getFormattedString(R.string.v41, removeMarkers("\n"))
        val progressBar = view.findViewById<ProgressBar>(R.id.os9)
        val banner = view.findViewById<Banner<*, *>>(R.id.nmp)
        // The dialog closes first; the current item is shared and a share event logged only if an
        // adapter exists and the position is below realCount, so a tap before records load just
        // closes the dialog.
        ClickListeners.setClickListener(waiting) {
            popupDialog.dismiss()
            banner.currentItem.let {
                if (banner.adapter != null && banner.adapter.realCount > it) {
                    val videoEntity: PublishMomentRecordContent =
                        banner.adapter.getData(it) as PublishMomentRecordContent
                    // When the FragmentHost service is unavailable nothing is shared, yet the
                    // share event below is still logged.
                    RalraTia.instance.service(FragmentHost::class.java)?.apply {
                        share(activity, videoEntity, removeMarkers("hig(hli)ght*_po+pup"))
                    }
                    EventTracker.logMomentLiveHighlightPopup(removeMarkers("sha(re"), removeMarkers("anc(hor"))
                }
            }
        }
        // A finishing or destroyed activity gets no dialog, no show event and no record load.
        if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
            popupDialog.show()
            EventTracker.logMomentLiveHighlightPopup(removeMarkers("sho(w"), removeMarkers("anc(hor"))
            RalraTia.instance.service(FragmentHost::class.java)?.apply {
                loadRecords(BannerListUpdater(progressBar, emptyView, activity, banner))
            }
        }
    }
}
