/*
 * Callback that shows a preview dialog for a bag resource item, either showing a fragment already
 * added under the same tag or adding a new GiftAnimDialog that carries the item's url and type in
 * its arguments.
 */
package app.bag

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.gift3.GiftAnimDialog
import app.offline.resource.ListFormatter.LogUtil
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import kotlin.jvm.internal.Lambda

class ResPreviewClickHandler(
    val owner: BagPreviewFragment,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(rawItem: Any?) {
        val item = rawItem as BagResItem?
        if (item == null) return
        val activity = owner.requireActivity()
        val rscUrl = item.rscUrl ?: AppHelper.removeMarkers("")
        val rscType = item.rscType ?: AppHelper.removeMarkers("")
        // No transaction happens while the activity is finishing or destroyed.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            // Lookup and add use the same tag, so repeated clicks show the existing dialog instead
            // of stacking new ones.
            val existing = manager.findFragmentByTag(AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"))
            if (existing != null) {
                transaction.show(existing)
            } else {
                val dialog: Fragment = GiftAnimDialog()
                val bundle = Bundle()
                LogUtil.putBundleStrings("key(_an)im_*url", bundle, rscUrl, "key(_an)im_*typ+e", rscType)
                dialog.arguments = bundle
                transaction.add(dialog, AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"))
            }
            // Allows the commit after state has been saved, with the cost that the change can be
            // lost if the activity is recreated.
            transaction.commitAllowingStateLoss()
        }
    }
}
