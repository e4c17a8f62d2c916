/*
 * Click callback that passes its dialog, guide data and shared result holder to
 * GuideDialogHelper.onGuideClosed. The clicked view may be null and is not used.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import com.alnera.video.vibe.lib_commons.model.GuideData
import app.ui6.LtrDialog
import kotlin.jvm.internal.Ref

class GuideClickWithoutFragmentAction(
    val dialog: LtrDialog,
    val guideData: GuideData,
    val resultRef: Ref.ObjectRef<String?>
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        GuideDialogHelper.onGuideClosed(dialog, guideData, resultRef)
    }
}
