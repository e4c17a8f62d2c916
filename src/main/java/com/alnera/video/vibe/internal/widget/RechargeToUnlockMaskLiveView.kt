/*
 * Builds a lock overlay in code from three stacked children: a full-width 143dp background strip,
 * a 282x66dp tip box with centred 15dp text, and a 50dp lock icon. The tip box and the icon, but
 * not the strip, forward taps to the callback given to setOnLockClickListener.
 */
package com.alnera.video.vibe.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.audio2.setClickListener
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.lib.images.wrapper.ViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import app.storage.dpToPxRounded

class RechargeToUnlockMaskLiveView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayoutWrapper(context, attrs) {

    private val tipContainer: FrameLayoutWrapper
    private val lockIcon: ImageViewWrapper

    init {
        val bluBottom = ViewWrapper(context).apply {
            setBackgroundResource(R.drawable.jwy)
        }

        tipContainer = FrameLayoutWrapper(context).apply {
            setBackgroundResource(R.mipmap.sb0)
            addView(
                DtTextView(context, null).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    setTextColor(context.getColor(R.color.atj))
                    setText(R.string.fm3)
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        lockIcon = ImageViewWrapper(context).apply {
            setImageResource(R.mipmap.iob)
        }

        // The strip has no gravity, so FrameLayout places it at the top-start, and children added
        // after it draw over it.
        addView(
            bluBottom,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                143.dpToPxRounded()
            )
        )

        addView(
            tipContainer,
            FrameLayout.LayoutParams(
                282.dpToPxRounded(),
                66.dpToPxRounded()
            ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
        )
        // Added last so it draws above the tip box; with a 44dp bottom margin the 50dp icon covers
        // the box's top 22dp (66 − 44) and rises 28dp above it.
        addView(
            lockIcon,
            FrameLayout.LayoutParams(
                50.dpToPxRounded(),
                50.dpToPxRounded()
            ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM; bottomMargin = 44.dpToPxRounded() }
        )
    }

    /**
     * Both views invoke the same onClick, so a tap on either one has the same effect.
     */
    fun setOnLockClickListener(onClick: () -> Unit) {
        tipContainer.setClickListener {
            onClick()
        }
        lockIcon.setClickListener {
            onClick()
        }
    }
}
