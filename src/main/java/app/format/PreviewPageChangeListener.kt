/*
 * Keeps PreviewMediaActivity's currentIndex and its "n/total" counter in step with the ViewPager2
 * page. It then logs an analytics record for the selected item, with the target id from the intent
 * and a source tag chosen from fromSource.
 */
package app.format

import androidx.viewpager2.widget.ViewPager2
import app.analytics2.EventRecord
import app.tracking.EventTracker as EventLogger
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import app.collections.CollectionUtils as ListUtils

/**
 * Updates the page counter and reports each selected media item.
 */
class PreviewPageChangeListener(
    @JvmField val activity: PreviewMediaActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
        // The counter is one-based: position 0 of 5 items shows "1/5".
        activity.numberText.text = "${activity.currentIndex + 1}/${activity.mediaList.size}"
        super.onPageSelected(position)
        // Logging is skipped when no item comes back for the index.
        val previewMediaData: PreviewMediaData? = ListUtils.getOrNull(activity.currentIndex, activity.mediaList)
        previewMediaData?.let {
            // getStringExtra returns null when the intent lacks this extra, and that null is put
            // into the record.
            val targetId = activity.intent.getStringExtra(AppHelper.decode("key(_ui)d"))
            val from =
                when (activity.fromSource) {
                    "from_message" -> AppHelper.decode("mes(sag)e")
                    "from_profile" -> AppHelper.decode("pro(fil)e")
                    else -> AppHelper.decode("")
                }
            val record = EventRecord(AppHelper.decode("use(r_p)ro_*alb+um_,pre-vie.w"))
            record.put(AppHelper.decode("tar(get)_ui*d"), targetId)
            record.put(AppHelper.decode("use(r_a)cti*on"), AppHelper.decode("scr(oll"))
            record.put(AppHelper.decode("alb(um_)typ*e"), it.mediaType)
            record.put(AppHelper.decode("ite(m_i)d"), it.itemId)
            record.put(AppHelper.decode("fro(m"), from)
            EventLogger.log(record, false, 3)
        }
    }
}
