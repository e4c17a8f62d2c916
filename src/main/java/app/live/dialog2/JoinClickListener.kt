/*
 * Handles the join button of SuperWinDialogFragment. It re-shows an item picker sheet already
 * added under its tag, or adds a new one whose arguments carry the room id, source, role and room
 * type. It then logs a click event and closes the dialog.
 */
package app.live.dialog2

import android.os.Bundle
import android.view.View
import app.live.room.PipPermissionUtils
import app.storage.ActivityUtils
import app.text.AppHelper

class JoinClickListener(private val f: SuperWinDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val activity = f.activity
        val roomId = f.roomId
        val from = AppHelper.removeMarkers("fro(m_s)upe*r_w+in")
        val role = f.role
        val roomType = f.roomType
        // The sheet is opened only while the activity is valid and not in picture-in-picture; the
        // event and the dismiss below run in every case.
        if (!ActivityUtils.isInvalid(activity) && (activity == null || !PipPermissionUtils.isActivityInPip(activity))) {
            val fm = activity!!.supportFragmentManager
            val ft = fm.beginTransaction()
            val existing = fm.findFragmentByTag(AppHelper.removeMarkers("Gam(eLi)stD*ial+og")) as? ItemPickerSheet
            if (existing != null) {
                ft.show(existing)
                existing.onDismissListener = null
            } else {
                val sheet = ItemPickerSheet()
                sheet.arguments = Bundle().apply {
                    putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomId)
                    putString(AppHelper.removeMarkers("key(_fr)om"), from)
                    putString(AppHelper.removeMarkers("roo(m_r)ole"), role)
                    putInt(AppHelper.removeMarkers("roo(m_t)ype"), roomType)
                }
                sheet.onDismissListener = null
                // Container id 0 adds the sheet without a parent view, the usual way to add a
                // dialog fragment.
                ft.add(0, sheet, AppHelper.removeMarkers("Gam(eLi)stD*ial+og"))
            }
            ft.commitAllowingStateLoss()
        }
        val a = AppHelper.removeMarkers("cli(ck_)joi*n")
        f.reportEvent(a)
        f.dismiss()
    }
}
