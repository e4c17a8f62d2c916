/*
 * Rotates a list of HTML banner titles inside a FrameLayout using two overlapping text views that
 * take turns sliding up into view. setTitles cancels any running rotation and starts a coroutine
 * from scopeProvider. That coroutine waits for layout, then either shows a single title with no
 * time limit or loops forever: it slides the previous view out while showTitle renders the next
 * title in the other view, then the two views swap roles. Titles are parsed by
 * HtmlTagHandler.HtmlConverter with TitleImageGetter for inline images, cached in imageCache, and
 * DynamicColorTagHandler for colored text.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.lib.images.DrawableUtils as AppHelper
import app.upload3.DeepLinkNavigator
import app.audio2.ViewTypeChecker
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.xml.sax.Attributes
import app.config9.HtmlTagHandler
import app.text.StringDecoder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.storage.ActivityUtils
import app.storage.AppUtils
import views.awaitAnimation
import views.awaitLayout

class ChatTitleScroller(layout: FrameLayout, private val scopeProvider: () -> CoroutineScope?) {

    companion object {
        /**
         * Called twice, so both views fill the same frame with 10dp side margins and start
         * invisible until showTitle reveals one.
         */
        private fun createTitleView(layout: FrameLayout): DtTextView {
            val context = layout.context
            val view = DtTextView(context, null)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            view.setTextColor(view.context.getColor(R.color.cus))
            view.id = View.generateViewId()
            view.visibility = View.INVISIBLE
            view.gravity = Gravity.CENTER
            view.includeFontPadding = false
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.END
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            params.marginStart = AppUtils.dpToPxRounded(10)
            params.marginEnd = AppUtils.dpToPxRounded(10)
            layout.addView(view, params)
            return view
        }

        /**
         * The translation is vertical only, lasts 300 ms and accelerates. fillAfter leaves an
         * outgoing view shifted off until it is made invisible.
         */
        private fun createSlideAnimation(self: ChatTitleScroller, fromYDelta: Float, toYDelta: Float): TranslateAnimation {
            val animation = TranslateAnimation(0f, 0f, fromYDelta, toYDelta)
            animation.duration = 300
            animation.fillAfter = true
            animation.fillBefore = true
            animation.interpolator = AccelerateInterpolator()
            return animation
        }
    }

    /**
     * Resolves image sources in a title. Any image that is not ready yields an empty placeholder,
     * and a later Glide load re-renders the title once the image is cached.
     */
    private class TitleImageGetter(
        private val imageCache: MutableMap<String, Drawable>,
        private val target: TextView,
        private val title: String,
        private val handler: HtmlTagHandler.TagCallback
    ) : Html.ImageGetter {
        override fun getDrawable(source: String?): Drawable {
            // A null source or a destroyed context gets a placeholder, so parsing continues
            // without starting a load.
            if (source == null || ActivityUtils.isDestroyed(target.context)) {
                return BitmapDrawable(null as Resources?, null as Bitmap?)
            }
            // Only this one source name maps to a bundled resource; every other source goes to the
            // cache or to Glide.
            val drawable = if (source == "icon_intimacy_rule") {
                AppHelper.getDrawable(target.context, R.mipmap.i8w)
            } else {
                null
            }

            if (drawable != null) {
                // Scaled to a 14dp height while keeping the aspect ratio. For example, a 28x14
                // drawable at 3x density gives a height of 42px and a width of 84px.
                val h = AppUtils.dpToPx(14f)
                val ratio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                drawable.setBounds(0, 0, (h * ratio).toInt(), h.toInt())
                return drawable
            }
            // Cache hits come from earlier Glide loads, including the re-render that a completed
            // load triggers.
            val cached = imageCache[source]
            if (cached != null) {
                return cached
            }
            // 异步加载图片，加载完成后重新设置文本
            Glide.with(target.context).`as`(Drawable::class.java).load(source).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val h = AppUtils.dpToPx(14f)
                    val ratio = resource.intrinsicWidth / resource.intrinsicHeight.toFloat()
                    resource.setBounds(0, 0, (h * ratio).toInt(), h.toInt())
                    imageCache[source] = resource
                    // The view's tag holds the title it currently shows. If the view has moved on,
                    // the image is only cached for later and the text is left alone.
                    if (target.tag != title) {
                        return
                    }

                    // The new getter now finds this source in the cache, so this image is not
                    // loaded again.
                    target.text = HtmlTagHandler.HtmlConverter.fromHtml(
                        title,
                        TitleImageGetter(imageCache, target, title, handler),
                        handler
                    )
                }

                // When Glide clears the resource, the cache entry is dropped and the text is
                // reset.
                override fun onLoadCleared(p0: Drawable?) {
                    imageCache.remove(source)
                    target.text = StringDecoder.removeMarkers("")
                }
            })
            return BitmapDrawable(null as Resources?, null as Bitmap?)
        }
    }

    /**
     * Handles only the custom color tag and returns false for any other tag. An opening tag drops
     * a marker, and the matching closing tag turns it into a ForegroundColorSpan.
     */
    private class DynamicColorTagHandler(private val context: Context) : HtmlTagHandler.TagCallback {
        override fun onTag(isOpening: Boolean, tag: String?, output: Editable?, attributes: Attributes?): Boolean {
            when (tag) {
                "dynamic_color" -> {
                    if (output != null) {
                        if (isOpening) {
                            // Picks one of two attributes depending on ViewTypeChecker.isEnabled()
                            // and falls back to R.color.cus when that attribute is missing. A
                            // malformed value makes Color.parseColor throw
                            // IllegalArgumentException.
                            val markerReference = ColorSpanHolder((if (ViewTypeChecker.isEnabled()) {
                                attributes?.getValue(StringDecoder.removeMarkers("dar(k"))?.let { Color.parseColor(it) }
                            } else {
                                attributes?.getValue(StringDecoder.removeMarkers("lig(ht"))?.let { Color.parseColor(it) }
                            }) ?: context.getColor(R.color.cus))
                            // A zero-length marker at the current end records where the colored
                            // text begins.
                            output.setSpan(
                                markerReference,
                                output.length,
                                output.length,
                                Spanned.SPAN_MARK_MARK
                            )
                        } else {
                            // The last holder is the most recently opened one, so nested tags
                            // close innermost first. A closing tag with no holder is ignored.
                            val spans = output.getSpans(0, output.length, ColorSpanHolder::class.java)
                            if (spans.isEmpty()) {
                                return true
                            }
                            val span = spans.last()
                            val start = output.getSpanStart(span)
                            // The color covers everything appended since the opening tag.
                            val end = output.length
                            output.removeSpan(span)
                            output.setSpan(
                                ForegroundColorSpan(span.color),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    return true
                }
                else -> return false
            }
        }

        /**
         * Carries the parsed color from the opening tag to the closing tag.
         */
        private class ColorSpanHolder(val color: Int)
    }

    /**
     * Shared by every getter and both views, keyed by source, for the life of this scroller.
     */
    private val imageCache = mutableMapOf<String, Drawable>()
    private val colorTagHandler = DynamicColorTagHandler(layout.context)
    private var currentView = createTitleView(layout)
    private var nextView = createTitleView(layout)
    /**
     * The running rotation, cancelled whenever a different list arrives.
     */
    private var job: Job? = null
    var listener: com.alnera.video.vibe.thirdlib.nimsdk.ui.TitleIntimacyListener? = null

    private var titles: List<ChatTitleIntimacyView.BannerInfo>? = null

    fun setTitles(titles: List<ChatTitleIntimacyView.BannerInfo>) {
        // Lists are compared by equality, so resending the same content keeps the current rotation
        // running.
        if (this.titles == titles) {
            return
        }
        job?.cancel()
        this.titles = titles
        // An empty list hides both views and removes their click handlers without launching
        // anything.
        if (titles.isEmpty()) {
            currentView.setOnClickListener(null)
            currentView.visibility = View.INVISIBLE
            nextView.setOnClickListener(null)
            nextView.visibility = View.INVISIBLE
            return
        }
        // If the provider returns null, nothing is launched and job stays null.
        val scope = scopeProvider()
        job = scope?.launch {
            // 等待布局完成
            currentView.awaitLayout()
            // Both heights are needed as slide distances before any animation starts.
            nextView.awaitLayout()

            val index = Ref.IntRef()
            // With one title, the infinite duration keeps showTitle suspended until the job is
            // cancelled.
            if (titles.size == 1) {
                // 单个 banner，直接显示
                showTitle(titles, index, currentView, Duration.INFINITE)
            } else {
                // 多个 banner，循环滚动
                launch {
                    // Example with titles A and B. In iteration 1, V1 shows A while V2 is
                    // invisible, so nothing slides out. In iteration 2, V1 slides out while V2
                    // shows B. In iteration 3, V2 slides out and V1 shows A again, because the
                    // index wrapped to 0.
                    while (isActive) {
                        // Launched as a child so the slide-out runs alongside the entrance instead
                        // of delaying it.
                        launch {
                            if (nextView.visibility == View.VISIBLE) {
                                nextView.awaitAnimation(createSlideAnimation(this@ChatTitleScroller, 0f, -nextView.height.toFloat()))
                                nextView.visibility = View.INVISIBLE
                            }
                        }
                        // Returns only after the entrance animation and the 3 second hold.
                        showTitle(titles, index, currentView, 3.seconds)
                        // 交换当前视图与下一个视图
                        val temp = currentView
                        currentView = nextView
                        nextView = temp
                    }
                }
            }
        }
    }

    /**
     * Renders the item at index, advances index, and reveals the view with a slide-up. It then
     * waits for the given duration before swapping in a click handler that no longer navigates.
     */
    private suspend fun showTitle(
        list: List<ChatTitleIntimacyView.BannerInfo>,
        index: Ref.IntRef,
        view: DtTextView,
        duration: Duration
    ) {
        val item = list[index.element]
        val text = item.html
        val deepLink = item.deepLink
        val imageGetter = TitleImageGetter(imageCache, view, text, colorTagHandler)

        // Wraps to the start of the list; for example, with 3 items, index 2 becomes 0.
        index.element = (index.element + 1) % list.size
        // Clicks are disabled for 600 ms after each tap to absorb repeated taps. The tap navigates
        // to the deep link and reports the item through onIntimacyUnbound.
        view.setOnClickListener {
            view.isClickable = false
            DeepLinkNavigator.navigate(view.context, deepLink)
            listener?.onIntimacyUnbound(item)
            view.postDelayed({ view.isClickable = true }, 600L)
        }

        // Set before the text so that image callbacks can tell whether this title is still shown.
        view.tag = text
        view.text = HtmlTagHandler.HtmlConverter.fromHtml(text, imageGetter, colorTagHandler)
        view.visibility = View.VISIBLE
        listener?.onIntimacyBound(item)
        // Slides in from one view height below its resting place.
        view.awaitAnimation(createSlideAnimation(this, view.height.toFloat(), 0f))

        delay(duration)
        // Once the hold ends, a view that is about to slide out keeps only the tap debounce and no
        // longer navigates.
        view.setOnClickListener {
            view.isClickable = false
            view.postDelayed({
                view.isClickable = true
            }, 600L)
        }
    }
}
