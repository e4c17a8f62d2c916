/*
 * A View click callback that ignores the clicked view and passes the dialog, guide data, activity
 * and shared text holder to GuideDialogHelper.joinRoomFromGuide. The Ref.ObjectRef is passed as
 * is, so the helper gets the same mutable holder its creator keeps, not a copy of its string.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

/** Click handler that forwards to GuideDialogHelper.joinRoomFromGuide. */
class GuideFragmentClickHandler(
    private val context: LtrDialog,
    private val guide: GuideData,
    private val fragment: FragmentActivity,
    private val textRef: Ref.ObjectRef<String>
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        GuideDialogHelper.joinRoomFromGuide(context, guide, fragment, textRef)
    }
}
