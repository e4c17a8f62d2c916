package com.alnera.video.vibe.internal.dialog

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.image.target.ImageLoader
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

/**
 * The exotic-anchor call tips: both avatars and the call's price and length, from the
 * AnchorCallTipsDialogParams argument (under the key AnchorCallTips puts it). Confirming runs
 * [onConfirm] (the caller's call) and closes the dialog; closing it any other way does not call.
 */
class AnchorCallTipsDialogFragment(private val onConfirm: () -> Unit) : BaseDialogFragment() {

    /** A dialog the system recreates has no caller to hand the call back to: confirming only closes it. */
    constructor() : this({})

    override val width: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dialog_anchor_call_tips

    override fun onBindViews() {
        val root = rootView ?: return
        @Suppress("DEPRECATION")
        val params = arguments?.getParcelable<AnchorCallTipsDialogParams>(StringDecoder.removeMarkers("par(ams")) ?: return dismiss()
        ImageLoader.loadPlaceholder(root.context, root.findViewById<ImageView>(R.id.anchor_call_tips_self_avatar), params.selfAvatar, placeHolder = R.mipmap.sl7)
        ImageLoader.loadPlaceholder(root.context, root.findViewById<ImageView>(R.id.anchor_call_tips_target_avatar), params.targetAvatar, placeHolder = R.mipmap.sl7)
        root.findViewById<TextView>(R.id.anchor_call_tips_price).text =
            getString(R.string.anchor_call_tips_price, params.pricePerMinute, params.duration)
    }

    override fun onSetupListeners() {
        rootView?.findViewById<TextView>(R.id.anchor_call_tips_confirm)?.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
