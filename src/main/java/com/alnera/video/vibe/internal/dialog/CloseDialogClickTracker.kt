/*
 * Click handler for a close control: it reports the close through Analytics.logCouponPopup with
 * this tag, shows a toast from a string resource, then dismisses the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.audio2.ToastUtils
import app.text.AppHelper
import app.ui6.LtrDialog
import com.alnera.video.vibe.R

class CloseDialogClickTracker(
    private val tag: String,
    private val activity: FragmentActivity,
    private val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logCouponPopup(AppHelper.sDecrypt("clo(se"), tag)
        ToastUtils.mainToast(activity.getString(R.string.fu6))
        dialog.dismiss()
    }
}
