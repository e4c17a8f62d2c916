/*
 * Picks a click branch by eventId, and casts the untyped target, arg1 and arg2 differently in each
 * branch. For 0, target must be a Dialog and arg1 a Context. Any other id expects a string
 * ObjectRef and two TextViews, stores the choice, then restyles the views.
 */
package com.alnera.video.vibe.internal.dialog

import app.dialog5.MessageDialogs.showMessageDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref
import app.upload3.StatusViews.getColorValue
import app.upload3.StatusViews.getStringRes
import com.alnera.video.vibe.internal.dialog.TabHighlighter.highlightSelected
import app.text.AppHelper

// Shared click listener; eventId selects which handler runs.
internal class DialogClickListener(
    private val target: Any,
    private val eventId: Int,
    private val arg1: Any,
    private val arg2: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (eventId) {
            0 -> {
                val dialog = target as Dialog
                // The dialog is closed before the message dialog opens. The callback still keeps
                // it, and passes it to the nullable listener from arg2.
                dialog.dismiss()
                showMessageDialog(
                    arg1 as Context, getStringRes(R.string.ir2), null,
                    DismissCallbackAction(arg2 as DialogCallbacks.Listener?, dialog), getColorValue(R.color.atj), null, null, null, 0x03E0
                )
            }

            else -> {
                (target as Ref.ObjectRef<String>).element = AppHelper.removeMarkers("M")
                highlightSelected(arg1 as TextView, arg2 as TextView, getStringRes(R.string.fb8))
            }
        }
    }
}
