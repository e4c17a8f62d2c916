/*
 * Scrolls queued rich-text messages from right to left across up to four horizontal lanes. Callers
 * add DanmakuItem entries to pendingItems and call emitNext. emitNext takes one item only when a
 * lane is free, fills a pooled or new TextView with the item's HTML, places it just past the right
 * edge and moves it left with a linear ValueAnimator. Each child's tag holds its lane and
 * animator, which both the lane check and recycleView read. recycleView returns rows to the stack,
 * and clearDanmakus empties everything when the view is detached.
 */
package com.alnera.video.vibe.lib_commons.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.text.Editable
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alnera.video.vibe.design.component.text.DtTextView
import cache.ImageCache
import org.xml.sax.Attributes
import app.config9.HtmlTagHandler.TagCallback
import richtext.html.toHtml
import app.ui7.DanmakuAnimatorListener
import app.ui7.DanmakuShowNextRef
import app.ui7.DrawableLoader
import app.ui7.RoundedBackgroundProvider
import utils.dpToPx
import utils.isDetached
import java.util.LinkedList
import java.util.Stack
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * 中獎訊息彈幕效果
 *
 */
class WinGameDanmakuView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs, 0) {

    /**
     * Recomputed in onMeasure from the measured height; 4 holds only until the first measure.
     */
    private var laneCount = 4
    /**
     * Height of one lane, set once in init: a measured sample row plus lineSpacing.
     */
    private val itemHeight: Int
    private val lineSpacing = 14.dp

    private val recycledViews = Stack<TextView>()
    private val activeViews = ArrayList<TextView>()
    /**
     * FIFO queue that emitNext polls from the head; items wait here while every lane is busy.
     */
    internal val pendingItems = LinkedList<DanmakuItem>()
    //中獎彈幕 - 往左滑動動畫
    var duration = 5000L

    /**
     * One drawable is shared as the background of every row; LazyThreadSafetyMode.NONE skips
     * locking, so it must first be read on a single thread.
     */
    private val backgroundDrawable: ShapeDrawable by lazy(LazyThreadSafetyMode.NONE, RoundedBackgroundProvider(this))
    private val arrowDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE, DrawableLoader(context))
    private val imageCache = ImageCache<String>()

    init {
        // 初始入口
        val view = createTextView()
        // A sample row is measured with spec 0 (UNSPECIFIED) to size the lanes, then pushed into
        // the pool so the first emitNext reuses it.
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.measure(0, 0)
        itemHeight = view.measuredHeight + lineSpacing
        recycleView(view)
    }

    fun createTextView(): DtTextView{
        return DtTextView(context, null).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            setPadding(12.dp, 3.dp, 10.dp, 5.dp)
            background = backgroundDrawable
            gravity = Gravity.CENTER
            compoundDrawablePadding = 12.dp

            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null)
        }
    }

    fun recycleView(view: TextView){
        (view.tag as? DanmakuTag)?.animator?.apply {
            this.removeAllUpdateListeners()
            this.removeAllListeners()
            this.cancel()
        }
        view.tag = null
        view.setOnClickListener(null)
        activeViews.remove(view)
        removeView(view)
        recycledViews.push(view)
    }

    val Int.dp: Int
        get() = (this * context.resources.displayMetrics.density).roundToInt()

    fun clearDanmakus(){
        pendingItems.clear()
        // Iterates over a copy, because recycleView removes each view from activeViews.
        activeViews.toList().forEach(this::recycleView)
        recycledViews.clear()
    }

    fun emitNext(): Boolean {
        // Returns false when nothing is queued, before the first layout (height 0), or when no
        // lane is free; true means an item started moving.
        if (pendingItems.isEmpty() || height == 0) return false

        val availableLanes = mutableListOf<Int>()
        BooleanArray(laneCount).also { occupiedLanes ->
            // a lane stays busy until its newest item has scrolled in completely
            activeViews.forEach { view ->
                (view.tag as? DanmakuTag)?.let {
                    val offset = it.animator?.animatedValue as? Int
                    // For example, a 300px row at offset -150 still occupies its lane; at -301 it
                    // has fully entered and the lane is free again.
                    if (offset != null && offset.absoluteValue < view.width && it.lane < occupiedLanes.size){
                        occupiedLanes[it.lane] = true
                    }
                }
            }
        }.forEachIndexed { index, occupied ->
            if (!occupied) availableLanes.add(index)
        }
        if (availableLanes.isEmpty()) return false

        val item = pendingItems.poll() ?: return false
        val lane = availableLanes.random()

        val view = if (recycledViews.isNotEmpty()) recycledViews.pop() else createTextView()

        // The item's HTML string is passed as the getter's url, so the getter can rebuild this
        // text once images arrive.
        view.text = item.text.toHtml(DanmakuImageGetter(imageCache, view, item.text, NullTagFilter), NullTagFilter)
        view.setOnClickListener { item.onClick?.invoke(item) }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        activeViews.add(view)
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        // With a 40px row and 42px spacing, lane 2 gives (40+42)*2 = 164; lane 0 always gives 0.
        val top = (view.measuredHeight + (if (lane == 0) 0 else lineSpacing)) * lane
        // The row is laid out just beyond the right edge and becomes visible only through
        // translationX.
        val start = width
        view.layout(start, top, start + view.measuredWidth, top + view.measuredHeight)

        val duration = duration
        // On a 1080px-wide view with a 300px row, the end value is -1380, so the row's right edge
        // leaves the left edge exactly at the end.
        ValueAnimator.ofInt(0, -view.width - width).let {
            val itemTag = DanmakuTag(lane, it, false)
            it.interpolator = LinearInterpolator()
            it.duration = duration
            it.addUpdateListener(MoveUpdateListener(view, itemTag, DanmakuShowNextRef(this)))
            it.addListener(DanmakuAnimatorListener(this, view))
            view.tag = DanmakuTag(lane, it, false)
            it.start()
        }
        return true
    }

    class MoveUpdateListener(
        private val view: TextView,
        private val tag: DanmakuTag,
        private val onHalfway: () -> Any?,
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val current = animation.animatedValue as Int
            view.translationX = current.toFloat()
            // Fires once per row, when the offset passes the row's width, i.e. when the row has
            // fully entered.
            if (current.absoluteValue > view.width && !tag.hasPassed){
                tag.hasPassed = true
                onHalfway()
            }
        }
    }

    object NullTagFilter : TagCallback {
        override fun onTag(opening: Boolean, tag: String?, editable: Editable?, attributes: Attributes?): Boolean = false
    }

    class DanmakuImageGetter(private val cache: ImageCache<String>, @JvmField val view: TextView, @JvmField val url: String, @JvmField val tagHandler: TagCallback) : Html.ImageGetter {
        override fun getDrawable(source: String?): Drawable {
            // Returns an empty 14dp placeholder so the HTML layout keeps room for the image.
            if (source == null || view.context.isDetached()){
                return BitmapDrawable(null as Resources?, null as Bitmap?).also { it.setBounds(0,0, dpToPx(14), dpToPx(14)) }
            }
            // On a cache miss, the load starts in the background and the placeholder is returned
            // at once.
            return cache.get(source) ?: run {
                Glide.with(view).asDrawable().load(source).into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        cache.remove(source)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        resource.setBounds(0,0, dpToPx(14), dpToPx(14))
                        cache.put(resource,source)
                        val handler = DanmakuImageGetter(cache, view, url, tagHandler)
                        view.post {
                            val rebuilt = url.toHtml(handler, tagHandler)
                            // Replaces the text only if its plain string still matches, so a row
                            // reused for another item keeps its new text; the rebuild then hits
                            // the cache.
                            if (view.text.toString() == rebuilt.toString()) view.text = rebuilt
                        }
                    }
                })
                BitmapDrawable(null as Resources?, null as Bitmap?).also { it.setBounds(0,0, dpToPx(14), dpToPx(14)) }
            }
        }
    }

    data class DanmakuTag(
        val lane: Int,
        val animator: ValueAnimator?,
        var hasPassed: Boolean,
    )

    data class DanmakuItem(
        val text: String,
        val onClick: ((DanmakuItem) -> Unit)?,
    )

    /**
     * Children are positioned by emitNext and moved by translation, so the layout pass leaves them
     * in place.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    /**
     * Never intercepts, so taps reach each row's click listener.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearDanmakus()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a 300px height with an 82px itemHeight gives 3 lanes; a 50px height gives
        // 0, which is raised to 1.
        laneCount = if (itemHeight != 0) (measuredHeight / itemHeight).coerceIn(1, 4) else 1
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
