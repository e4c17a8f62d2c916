/*
 * Drives marquee scrolling for a MarqueeTextView on Choreographer frames. start measures the text
 * against the view's free space, by width or height depending on orientation, resets scrollOffset
 * and posts frameCallback. While state is 3, advance adds elapsed frame time scaled by speedPx to
 * scrollOffset and reposts itself. When it reaches wrapOffset, it instead posts
 * delayedRestartCallback after a pause. stop cancels all three callbacks and resets the offset.
 * The view is held weakly, so each step simply ends once it is gone.
 */
package app.ui7

import android.view.Choreographer
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import java.lang.ref.WeakReference
import java.lang.reflect.Method

class MarqueeAnimator(view: MarqueeTextView) {
    /**
     * Scales the view's speed by screen density; a speed of 30 at density 2.0 gives 60.
     */
    val speedPx = view.speed * view.getContext().getResources().displayMetrics.density
    val viewRef = WeakReference(view)
    val scrollRunnable = DanmakuFrameCallback(this)
    val frameCallback = StartFrameCallback(this)
    val delayedRestartCallback = CountdownFrameCallback(this)
    val choreographer by lazy { Choreographer.getInstance() }

    var mode = 0
    // 1 = stopped, 2 = starting, 3 = scrolling
    var state = 1
    var lastFrameTime = 0L
    /**
     * Cached after the first lookup, so the reflective search runs only once per animator.
     */
    var frameTimeMethod: Method? = null

    var scrollOffset = 0f
    var initialOffset = 0f
    var wrapOffset = 0f
    var midOffset = 0f
    var quarterOffset = 0f
    var loopOffset = 0f

    /**
     * A request of 0 stops scrolling. Otherwise the view and its layout must exist, or the method
     * returns with mode updated but state and offsets unchanged.
     */
    fun start(requested: Int) {
        if (requested == 0) {
            stop()
            return
        }

        mode = requested
        val v = viewRef.get() ?: return
        val layout = v.getLayout() ?: return
        state = 2
        scrollOffset = 0f

        // Horizontal case, worked: width 300 with no padding and line width 500 gives third 100,
        // initialOffset 300, wrapOffset 600, midOffset 600, quarterOffset 550 and loopOffset 1300.
        if (v.mOrientation == 0) {
            val availablePx = v.getWidth() - v.getCompoundPaddingLeft() - v.getCompoundPaddingRight()
            val lineWidth = layout.getLineWidth(0)
            val thirdPx = availablePx.toFloat() / 3
            initialOffset = lineWidth - availablePx + thirdPx
            wrapOffset = initialOffset + availablePx
            midOffset = lineWidth + thirdPx
            quarterOffset = lineWidth + availablePx.toFloat() / 6
            loopOffset = lineWidth + initialOffset + lineWidth
        } else {
            val availablePx = v.getHeight() - v.getCompoundPaddingTop() - v.getCompoundPaddingBottom()
            val totalHeight = layout.getHeight().toFloat()
            val thirdPx = availablePx.toFloat() / 3
            initialOffset = totalHeight - availablePx + thirdPx
            wrapOffset = initialOffset + availablePx
            midOffset = totalHeight + thirdPx
            quarterOffset = totalHeight + availablePx.toFloat() / 6
            loopOffset = totalHeight + initialOffset + totalHeight
        }

        v.invalidate()
        // Scrolling frames only advance after state becomes 3; this call just schedules the
        // starting callback.
        choreographer.postFrameCallback(frameCallback)
    }

    // Reads the Choreographer's current frame time by reflection
    fun getFrameTime(): Long {
        return try {
            if (frameTimeMethod == null) {
                frameTimeMethod = choreographer.javaClass.getDeclaredMethod(AppHelper.decode("get(Fra)meT*ime")).apply { isAccessible = true }
            }
            frameTimeMethod?.invoke(choreographer) as Long
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    fun stop() {
        state = 1
        // All three callbacks are removed so no pending frame can resume scrolling after stop.
        choreographer.removeFrameCallback(frameCallback)
        choreographer.removeFrameCallback(delayedRestartCallback)
        choreographer.removeFrameCallback(scrollRunnable)
        scrollOffset = 0f
        viewRef.get()?.invalidate()
    }

    fun advance() {
        if (state != 3) return
        // Removing before reposting keeps at most one scroll callback queued.
        choreographer.removeFrameCallback(scrollRunnable)

        val v = viewRef.get() ?: return
        val focused = v.isFocused()
        val selected = v.isSelected()
        val alwaysEnabled = v.marquee
        // When the view is neither focused, selected nor marked marquee, scrolling halts without
        // rescheduling, and advance will not restart it by itself.
        if (!focused && !selected && !alwaysEnabled) return

        val currentFrameTime = getFrameTime()
        val elapsed = currentFrameTime - lastFrameTime
        lastFrameTime = currentFrameTime
        // Worked: elapsed 16 with speedPx 60 adds 16 / 1000 * 60 = 0.96 to the offset.
        scrollOffset += elapsed / 1000f * speedPx

        if (scrollOffset > wrapOffset) {
            scrollOffset = wrapOffset
            // Clamps at wrapOffset and waits 0x4B0 (1200) ms before delayedRestartCallback runs.
            choreographer.postFrameCallbackDelayed(delayedRestartCallback, 0x4B0)
        } else {
            choreographer.postFrameCallback(scrollRunnable)
        }
        v.invalidate()
    }
}
