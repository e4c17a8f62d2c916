/*
 * Does the same forwarding as GuideFragmentClickHandler. The clicked view is ignored, and the
 * dialog, guide, activity and text holder go to GuideDialogHelper.joinRoomFromGuide, so a second
 * view can start the same join path with the same arguments.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

/** Second click handler that also forwards to GuideDialogHelper.joinRoomFromGuide. */
class GuideFragmentTapHandler(
    private val context: LtrDialog,
    private val guide: GuideData,
    private val fragment: FragmentActivity,
    private val textRef: Ref.ObjectRef<String>
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        GuideDialogHelper.joinRoomFromGuide(context, guide, fragment, textRef)
    }
}
