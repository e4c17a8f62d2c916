/*
 * Builds the intimacy variant of the chat title bar: it inflates its layout, binds icons, text,
 * background, animation views and spacers, and drives a banner strip through a lazily created,
 * cached ChatTitleScroller. Unlike the default title view, it forwards a TitleIntimacyListener to
 * the scroller, and it shifts its animation down when there are no banners. BannerInfo holds one
 * banner entry and defines equality, hashing and a log string over its html, deep link and point.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.session.LinkType as BannerPoint
import app.hash.HashCombiner
import app.storage.AppUtils
import app.text.AppHelper
import app.socket.MessageLogFilter
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.background.DtBackgroundView
import com.alnera.video.vibe.design.component.text.DtTextView
import androidx.lifecycle.coroutineScope

class ChatTitleIntimacyView(context: Context, attrs: AttributeSet) :
    ConstraintLayoutWrapper(context, attrs) {

    var cachedTipsController: ChatTitleScroller? = null

    var tipsListener: TitleIntimacyListener? = null
        set(value) {
            cachedTipsController?.listener = value
            field = value
        }

    /**
     * Inflation happens here, so this must stay the first view field; the findViewById
     * initializers below depend on it.
     */
    val container: FrameLayout =
        LayoutInflaterHolder.from(context).inflate(R.layout.s5n, this, true).run {
            findViewById(R.id.ns5)
        }

    val leftIcon: ImageView = findViewById(R.id.nmc)

    val rightIcon: ImageView = findViewById(R.id.nm4)

    val badgeIcon: ImageView = findViewById(R.id.nyh)

    val infoText: DtTextView = findViewById(R.id.g3c)

    val backgroundView: DtBackgroundView = findViewById(R.id.n0a)

    val animationView: LottieAnimationView = findViewById(R.id.ogj)

    val closeIcon: ImageView = findViewById(R.id.nm5)

    val reportIcon: ImageView = findViewById(R.id.ivReport)

    val topSpace: View = findViewById(R.id.gi3)

    private val secondaryContainer: FrameLayout = findViewById(R.id.ns6)

    private val secondaryAnimationView: LottieAnimationView = findViewById(R.id.ogv)

    val bottomSpace: View = findViewById(R.id.n40)

    private val tipsController: ChatTitleScroller
        get() = cachedTipsController ?: run {
            ChatTitleScroller(container) {
                findViewTreeLifecycleOwner()?.let { it.lifecycle.coroutineScope }
            }.apply {
                listener = tipsListener
                cachedTipsController = this
            }
        }

    fun setBanner(list: MutableList<BannerInfo>) {
        val hasTitles = list.isNotEmpty()
        container.visibility = if (hasTitles) VISIBLE else GONE
        backgroundView.visibility = if (hasTitles) VISIBLE else GONE
        // With titles, the animation sits at its layout position; without them, it moves down by
        // the pixel value AppUtils.intDpToPx gives for 33.
        animationView.translationY = if (hasTitles) 0f else AppUtils.intDpToPx(33).toFloat()
        tipsController.setTitles(list)
    }

    fun setTopSpaceHeight(height: Int) {
        // Reassigning the params, not just editing the height, is what makes the view request a
        // new layout.
        val layoutParams = topSpace.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = height
        topSpace.layoutParams = layoutParams
    }

    class BannerInfo(val html: String, val deepLink: String?, val point: BannerPoint) {
        override fun hashCode(): Int {
            // Example: an html whose hashCode is 2 gives 62 here, which HashCombiner then merges
            // with deepLink before point's hash is added.
            var result = html.hashCode() * 31
            result = HashCombiner.combine(deepLink, result, 31)
            return point.hashCode() + result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            // The decoded prefix is followed by html and deepLink, each given its separator by
            // appendWithSuffix, then point and a closing parenthesis.
            sb.append(AppHelper.decode("Ban(ner)Inf*o(h+tml,Tex-t="))

            MessageLogFilter.appendWithSuffix(sb, html, ", d(eep)Lin*k=")
            MessageLogFilter.appendWithSuffix(sb, deepLink, ", p(oin)t=")

            return sb.append(point)
                .append(')')
                .toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BannerInfo) return false

            if (html != other.html) return false
            if (deepLink != other.deepLink) return false
            // html and deepLink compare by value, but point compares by reference, so two entries
            // are equal only when they share the same point instance.
            if (point !== other.point) return false

            return true
        }
    }
}
