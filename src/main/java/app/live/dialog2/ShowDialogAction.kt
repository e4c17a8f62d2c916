/*
 * Handles a click from SuperWinDialogFragment: it reports an event through the owner, then opens a
 * ConfirmDialog for the owner's room. roomId and role are read from the owner at click time, so
 * the dialog gets the values current at that moment. The tag is looked up first, so repeated
 * clicks show the existing ConfirmDialog again instead of stacking new ones.
 */
package app.live.dialog2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.live.room.PipPermissionUtils
import app.offline.resource.ListFormatter
import app.storage.ActivityUtils
import app.text.StringDecoder
import kotlin.jvm.internal.Lambda

class ShowDialogAction(val owner: SuperWinDialogFragment) : Lambda<Unit>(1), (View?) -> Unit {
    override fun invoke(view: View?) {
        val removeMarkers: String = StringDecoder.AppHelper.removeMarkers("cli(ck_)mem*ber")
        val ownerFlag: Int = SuperWinDialogFragment.ZERO
        val event = removeMarkers
        // The event is reported before the activity checks, so the click is logged even when no
        // dialog ends up being shown.
        this.owner.reportEvent(event)
        val dialogFlag: Int = ConfirmDialog.defaultCode
        val activity: FragmentActivity? = this.owner.activity
        val liveId: String = this.owner.roomId
        val roomRole: String? = this.owner.role
        // No dialog is added when ActivityUtils.isInvalid or PipPermissionUtils.isActivityInPip
        // returns true.
        if (!ActivityUtils.isInvalid(activity)) {
            if (activity == null || !PipPermissionUtils.isActivityInPip(activity)) {
                val supportFragmentManager: FragmentManager = activity!!.supportFragmentManager
                val beginTransaction = supportFragmentManager.beginTransaction()
                var fragment: Fragment? =
                    supportFragmentManager.findFragmentByTag(StringDecoder.AppHelper.removeMarkers("Sup(erW)inI*nvi+teD,ial-og"))
                // An existing ConfirmDialog is only shown again, and it keeps the live id and role
                // it was created with.
                if (fragment is ConfirmDialog) {
                    beginTransaction.show(fragment)
                    fragment.onDismissListener = null
                } else {
                    fragment = ConfirmDialog()
                    val bundle = Bundle()
                    // The key literals are handed unprocessed to putBundleStrings, each paired
                    // with its value (liveId, then roomRole).
                    ListFormatter.LogUtil.putBundleStrings(
                        "key(_li)ve_*id",
                        bundle,
                        liveId,
                        "roo(m_r)ole",
                        roomRole
                    )
                    fragment.setArguments(bundle)
                    fragment.onDismissListener = null
                    beginTransaction.add(
                        fragment,
                        StringDecoder.AppHelper.removeMarkers("Sup(erW)inI*nvi+teD,ial-og")
                    )
                }
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }
}
