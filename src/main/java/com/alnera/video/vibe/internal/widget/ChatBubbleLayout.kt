package com.alnera.video.vibe.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.adapter.BackgroundTarget
import app.ui.util.ViewUtils
import app.ui.util.dpToPxRounded
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.bag.ChatFrameRsc
import com.bumptech.glide.Glide

/**
 * Preview of a chat frame: a chat bubble whose background and four corner decorations come from
 * a ChatFrameRsc, drawn the way the chat list draws a worn frame.
 */
class ChatBubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val bubbleView = View(context)
    private val upperLeftImageView = ImageView(context)
    private val upperRightImageView = ImageView(context)
    private val lowerLeftImageView = ImageView(context)
    private val lowerRightImageView = ImageView(context)

    init {
        bubbleView.setBackgroundResource(R.mipmap.stv)
        addView(bubbleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(upperLeftImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        addView(upperRightImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(lowerLeftImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        addView(lowerRightImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        setChatFrameRsc(null)
    }

    /**
     * Loads the frame's background and corners; null restores the plain bubble and hides the
     * corners.
     */
    fun setChatFrameRsc(rsc: ChatFrameRsc?) {
        val corners = listOf(upperLeftImageView, upperRightImageView, lowerLeftImageView, lowerRightImageView)
        if (rsc == null) {
            bubbleView.setBackgroundResource(R.mipmap.stv)
            bubbleView.minimumHeight = 0
            corners.forEach { ViewUtils.hide(it) }
            return
        }
        bubbleView.minimumHeight = dpToPxRounded(44)
        Glide.with(context).asBitmap().load(rsc.bgUrl).into(BackgroundTarget(bubbleView))
        Glide.with(context).load(rsc.upperLeftUrl).into(upperLeftImageView)
        Glide.with(context).load(rsc.upperRightUrl).into(upperRightImageView)
        Glide.with(context).load(rsc.lowerLeftUrl).into(lowerLeftImageView)
        Glide.with(context).load(rsc.lowerRightUrl).into(lowerRightImageView)
        corners.forEach { ViewUtils.show(it) }
    }
}
