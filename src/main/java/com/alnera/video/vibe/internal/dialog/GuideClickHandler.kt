/*
 * A View click callback that ignores the clicked view and hands the dialog, guide data and shared
 * text holder to GuideDialogHelper.onGuideClosed. The holder itself is passed, not the string it
 * holds.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlin.jvm.internal.Ref

/** Click handler that forwards to GuideDialogHelper.onGuideClosed. */
class GuideClickHandler(
    private val context: LtrDialog,
    private val guide: GuideData,
    private val textRef: Ref.ObjectRef<String>
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        GuideDialogHelper.onGuideClosed(context, guide, textRef)
    }
}
