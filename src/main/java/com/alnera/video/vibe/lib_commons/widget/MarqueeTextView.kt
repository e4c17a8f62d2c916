/*
 * Draws its text itself and scrolls it horizontally when the orientation is 0, or vertically
 * otherwise, with MarqueeAnimator supplying the state and the offsets. startMarquee begins
 * scrolling only when the animator is in state 1, the view is focused or selected or the marquee
 * flag is set, and the text overflows its padded box. A size change only sets pendingStart, and
 * the next onDraw, when a layout exists, makes the actual start. Focus, window-focus and
 * visibility events start or stop scrolling only while the marquee flag is on.
 */
package com.alnera.video.vibe.lib_commons.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import app.lobby.StyleableAttrs
import app.ui7.MarqueeAnimator
import com.alnera.lib.images.wrapper.TextViewWrapper

class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextViewWrapper(context, attrs, defStyleAttr) {
  /**
   * The animator is created on first access and kept for the view's lifetime.
   */
  private val marqueeLazy = lazy { MarqueeAnimator(this) }
  private val mMarquee by marqueeLazy

  var speed = 80
    private set
  var mOrientation = 0
    private set
  private var pendingStart = false

  /**
   * Reacts only to a real change, so setting the same value twice neither restarts nor stops
   * scrolling.
   */
  var marquee: Boolean = false
    set(value) {
      val prev = field
      field = value
      if (prev != value) {
        if (value) this.startMarquee()
        else this.stopMarquee()
      }
    }

  init {
    // Index 1 supplies the speed (default 80) and index 0 the orientation (default 0). The typed
    // array is recycled once it has been read.
    context.obtainStyledAttributes(attrs, StyleableAttrs.marqueeTextViewAttrs, defStyleAttr, 0).apply {
      speed = getInt(1, 80)
      mOrientation = getInt(0, 0)
      recycle()
    }
  }

  /**
   * Does not restart or redraw; the new orientation applies at the next start or draw.
   */
  fun setOrientation(orientation: Int) {
    mOrientation = orientation
  }

  override fun startMarquee() {
    val isHorizontal = mOrientation == 0
    val layout = this.layout ?: return

    if (isHorizontal) {
      val available = width - compoundPaddingLeft - compoundPaddingRight
      val textWidth = layout.getLineWidth(0)
      if (mMarquee.state != 1 || (!isFocused && !isSelected && !marquee) || available <= 0 || textWidth <= available) {
        return
      }
    } else {
      val available = height - compoundPaddingTop - compoundPaddingBottom
      val textHeight = layout.height
      if (mMarquee.state != 1 || (!isFocused && !isSelected && !marquee) || available <= 0 || textHeight <= available) {
        return
      }
    }

    if (isHorizontal) {
      isHorizontalFadingEdgeEnabled = true
    } else {
      isVerticalFadingEdgeEnabled = true
    }
    mMarquee.start(-1)
  }

  /**
   * Turns off the fading edge for the current orientation and forces a relayout and redraw before
   * the animator check.
   */
  override fun stopMarquee() {
    if (mOrientation == 0) {
      isHorizontalFadingEdgeEnabled = false
    } else {
      isVerticalFadingEdgeEnabled = false
    }
    requestLayout()
    invalidate()
    if (mMarquee.state != 1) {
      mMarquee.stop()
    }
  }

  /**
   * While vertical and not in state 1, the bottom fade equals the distance still to travel to
   * loopOffset, divided by the fading edge length.
   */
  override fun getBottomFadingEdgeStrength(): Float {
    if (mOrientation == 1 && mMarquee.state != 1) {
      return (mMarquee.loopOffset - mMarquee.scrollOffset) / verticalFadingEdgeLength
    }
    return super.getBottomFadingEdgeStrength()
  }

  /**
   * The top fade grows with scrollOffset up to quarterOffset and is 0 beyond it.
   */
  override fun getTopFadingEdgeStrength(): Float {
    if (mOrientation == 1 && mMarquee.state != 1) {
      return if (mMarquee.scrollOffset <= mMarquee.quarterOffset) {
        mMarquee.scrollOffset / verticalFadingEdgeLength.toFloat()
      } else {
        0f
      }
    }
    return super.getTopFadingEdgeStrength()
  }

  /**
   * Does not call super.onDraw, so the text appears only through the layout.draw calls below. A
   * start deferred by onSizeChanged is made here, once the layout is available.
   */
  override fun onDraw(canvas: Canvas) {
    if (pendingStart) {
      pendingStart = false
      startMarquee()
    }
    paint.color = currentTextColor
    paint.drawableState = drawableState
    canvas.save()
    canvas.translate(compoundPaddingLeft.toFloat(), compoundPaddingTop.toFloat())
    val layout = this.layout
    if (mOrientation == 0) {
      // In state 3 the canvas is shifted back by the scroll offset, moving the text along the
      // axis.
      if (mMarquee.state == 3) {
        canvas.translate(-mMarquee.scrollOffset.toFloat(), 0f)
      }
      layout?.draw(canvas, null, null, 0)
      // Once scrolling passes initialOffset, a second copy is drawn midOffset further along, so
      // the text wraps around as a loop.
      if (mMarquee.state == 3 && mMarquee.scrollOffset > mMarquee.initialOffset) {
        canvas.translate(mMarquee.midOffset.toFloat(), 0f)
        layout?.draw(canvas, null, null, 0)
      }
    } else {
      if (mMarquee.state == 3) {
        canvas.translate(0f, -mMarquee.scrollOffset.toFloat())
      }
      layout?.draw(canvas, null, null, 0)
      if (mMarquee.state == 3 && mMarquee.scrollOffset > mMarquee.initialOffset) {
        canvas.translate(0f, mMarquee.midOffset.toFloat())
        layout?.draw(canvas, null, null, 0)
      }
    }

    canvas.restore()
  }

  /**
   * Becoming hidden stops scrolling and becoming visible retries the start, but only while the
   * marquee flag is on.
   */
  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)
    if (marquee) {
      if (isVisible) {
        startMarquee()
      } else {
        stopMarquee()
      }
    }
  }

  /**
   * Only marks a pending start, which runs in the next onDraw, because the layout may not be ready
   * yet. A zero size along the scroll axis leaves it unmarked.
   */
  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldWidth, oldHeight)
    if (mOrientation == 0) {
      if (this.width > 0) {
        pendingStart = true
      }
    } else {
      if (this.height > 0) {
        pendingStart = true
      }
    }
  }

  /**
   * Gaining focus retries the start and losing it stops scrolling, only while the marquee flag is
   * on.
   */
  override fun onFocusChanged(hasFocus: Boolean, direction: Int, rect: Rect?) {
    super.onFocusChanged(hasFocus, direction, rect)
    if (marquee) {
      if (hasFocus) {
        startMarquee()
      } else {
        stopMarquee()
      }
    }
  }

  /**
   * Window focus is handled the same way as view focus.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (marquee) {
      if (hasFocus) {
        startMarquee()
      } else {
        stopMarquee()
      }
    }
  }
}
