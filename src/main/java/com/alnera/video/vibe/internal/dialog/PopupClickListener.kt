package com.alnera.video.vibe.internal.dialog

import app.dialog5.MessageDialogs.showMessageDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref
import app.upload3.StatusViews.getColorValue
import app.upload3.StatusViews.getStringRes
import com.alnera.video.vibe.internal.dialog.TabHighlighter.highlightSelected
import app.text.AppHelper

// Shared click listener; eventId selects which handler runs.
internal class PopupClickListener(
    private val target: Any,
    private val eventId: Int,
    private val arg1: Any,
    private val arg2: Any,
) : View.OnClickListener {
    /** Second gender option of the picker: marks "F" as picked and restyles the two options. */
    constructor(target: Any, arg1: Any, arg2: Any) : this(target, 2, arg1, arg2)

    override fun onClick(view: View) {
        // Every eventId other than 0 and 2 runs the confirm branch. Each arg must already have the type
        // cast below.
        when (eventId) {
            0 -> {
                (target as PopupWindow).dismiss()
                showMessageDialog(
                    arg1 as Context, getStringRes(R.string.ir2), null,
                    CallbackRunner(arg2 as WindowDialogs.Listener), getColorValue(R.color.atj), null, null, null, 0x03E0
                )
            }

            2 -> {
                (target as Ref.ObjectRef<String>).element = AppHelper.removeMarkers("F")
                // Mirrors the first option's listener, which stores "M" and highlights by R.string.fb8.
                highlightSelected(arg1 as TextView, arg2 as TextView, getStringRes(R.string.vp5))
            }

            else -> {
                val selected = target as Ref.ObjectRef<String>
                // An empty selection skips onAction, but the dialog is still dismissed either way.
                if (selected.element.length > 0) {
                    (arg1 as DialogListener).onAction(arg2 as Dialog, selected.element)
                }
                (arg2 as Dialog).dismiss()
            }
        }
    }
}
