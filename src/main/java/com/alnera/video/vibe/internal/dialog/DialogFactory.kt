/*
 * Builds three kinds of dialog from inflated layouts: a simple one, a confirm dialog with a plain
 * or detailed variant, and a reward dialog. Each method inflates its layout without a parent,
 * wraps it through the builder, then wires click listeners onto views found in that layout. In the
 * confirm dialog, the button listeners and the dismiss listener share one BooleanRef, so a click
 * marks the dialog as confirmed before dismissal is handled.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.interests.ui.WebComInfoActivity
import app.ui11.DialogActionClick
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import app.coroutine.intrinsics.CommonUtils
import app.ui6.LtrDialog
import kotlin.jvm.internal.Ref
import app.audio2.ClickListeners
import app.audio2.DialogFactory as DialogBuilder
import app.upload3.StatusViews
import app.ui.util.ViewUtils

object DialogFactory {
    @JvmStatic
    fun createSimpleDialog(
        context: Context,
        isBackButtonEnabled: Boolean
    ): LtrDialog {
        // The flag only picks the layout. Both layouts need a view with id g8z, because the lookup
        // result below is used without a null check.
        val layoutResId = if (isBackButtonEnabled) R.layout.dcx else R.layout.dce
        val dialogView = LayoutInflaterHolder.getInflater(context).inflate(layoutResId, null)
        val dialog = DialogBuilder.createCustomDialog(context, dialogView)
        dialogView.findViewById<View>(R.id.g8z).setOnClickListener(DialogActionClick(dialog, 4))
        return dialog
    }

    @JvmStatic
    fun createConfirmDialog(
        rawTag: String,
        context: Context,
        isDetailedVersion: Boolean,
        resultListener: DialogResultListener
    ): LtrDialog {
        // isDetailedVersion picks the layout and also gates the description text, the hiding rules
        // and the second button below.
        val layoutResId = if (isDetailedVersion) R.layout.dcw else R.layout.dcj
        val dialogView = LayoutInflaterHolder.getInflater(context).inflate(layoutResId, null)
        val dialog = DialogBuilder.createDialog(context, dialogView, true)
        val confirmView = dialogView.findViewById<View>(R.id.gpc)
        val tvDes = dialogView.findViewById<TextView>(R.id.tvDes)
        if (isDetailedVersion) {
            // The description template is formatted with the numbers 15 and 30.
            tvDes.text = StatusViews.getFormattedString(R.string.v5k, 15, 30)
        }
        // In the detailed layout, the confirm button is hidden when isInterviewee is true or the
        // context is a WebComInfoActivity; it is still given a listener below.
        if (isDetailedVersion && (CommonUtils.isInterviewee() || context is WebComInfoActivity)) {
            confirmView.visibility = View.GONE
        }
        // When rawTag equals from_web_jsb in the detailed layout, the description is hidden and so
        // is the title. The title lookup is null-checked because the view may be absent.
        if (isDetailedVersion && "from_web_jsb" == rawTag) {
            ViewUtils.hide(tvDes)
            val tvTitleView = dialogView.findViewById<View>(R.id.g11)
            if (tvTitleView != null) {
                ViewUtils.hide(tvTitleView)
            }
        }
        // One flag is shared by both buttons and the dismiss listener; a button click sets it to
        // true before dismissing.
        val confirmedRef = Ref.BooleanRef()
        // isDetailedVersion is passed as isPositive, so this button reports 1 in the detailed
        // layout and 0 in the plain one.
        confirmView.setOnClickListener(ConfirmClickListener3(confirmedRef, resultListener, dialog, isDetailedVersion))
        if (isDetailedVersion) {
            dialogView.findViewById<View>(R.id.gp6).setOnClickListener(
                ConfirmClickListener2(confirmedRef, resultListener, dialog)
            )
        }
        // The close view is optional: ?.let skips the listener when the layout has no nrk view.
        dialogView.findViewById<View>(R.id.nrk)?.let { closeView ->
            closeView.setOnClickListener(DismissDialogClickListener2(closeView, dialog))
        }
        dialog.setOnDismissListener(
            DialogDismissListener(1, confirmedRef, resultListener)
        )
        return dialog
    }

    @JvmStatic
    fun createRewardDialog(context: Context, userCount: Long, details: String, onOkClick: () -> Unit): LtrDialog {
        val dialogView = LayoutInflaterHolder.getInflater(context).inflate(R.layout.d10, null)
        dialogView.findViewById<TextView>(R.id.gtm).text = userCount.toString()
        val tvContent = dialogView.findViewById<TextView>(R.id.gtr)
        val imageView = dialogView.findViewById<ImageView>(R.id.n7i)
        // The image depends on the count: for example, 74 gets i_k, while 75 or more gets i_l.
        if (userCount < 75) {
            imageView.setImageResource(R.mipmap.i_k)
        } else {
            imageView.setImageResource(R.mipmap.i_l)
        }
        tvContent.text = details
        val dialog = DialogBuilder.createCustomDialog(context, dialogView)
        // The OK view gets both the dialog and onOkClick; the close view uses DialogActionClick
        // with code 3.
        ClickListeners.setClickListener(dialogView.findViewById<View>(R.id.gaf), DismissAfterActionClickListener(dialog, onOkClick))
        dialogView.findViewById<View>(R.id.o_x).setOnClickListener(DialogActionClick(dialog, 3))
        return dialog
    }
}
