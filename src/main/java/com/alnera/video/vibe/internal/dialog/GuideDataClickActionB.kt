/*
 * Click callback that passes the captured dialog, guide data, activity and result holder to
 * GuideDialogHelper.joinRoomFromGuide, so that helper does all the work. The view, possibly null,
 * is unused.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alnera.video.vibe.lib_commons.model.GuideData
import app.ui6.LtrDialog
import kotlin.jvm.internal.Ref

class GuideDataClickActionB(
    val dialog: LtrDialog,
    val guideData: GuideData,
    val fragment: FragmentActivity,
    val resultRef: Ref.ObjectRef<String?>
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        GuideDialogHelper.joinRoomFromGuide(dialog, guideData, fragment, resultRef)
    }
}
