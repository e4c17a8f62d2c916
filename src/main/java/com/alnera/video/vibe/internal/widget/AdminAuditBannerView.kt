/*
 * Shows a scrolling rich-text banner with month, quarter and earning figures. The first
 * setBannerText call creates the marquee child and adds it centered. That method sets a default
 * background only when none exists, then fills the string resource with the three values and
 * parses the result as HTML.
 */
package com.alnera.video.vibe.internal.widget

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.view.InfiniteHorizontalMarqueeRichTextView
import app.storage.AppUtils

class AdminAuditBannerView(context: Context, attrs: AttributeSet) : FrameLayoutWrapper(context, attrs) {
    /**
     * NONE mode does no synchronization, so creation and access must stay on one thread.
     */
    private val marqueeTextView : InfiniteHorizontalMarqueeRichTextView by lazy(LazyThreadSafetyMode.NONE) {
        InfiniteHorizontalMarqueeRichTextView(context, null, 0).also {
            it.startDelayMillis = 0L
            it.textSizePx = AppUtils.dpToPx(13f)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            addView(it, params)
        }
    }

    fun setBannerText(countMonth : Long, countQuarter : Long, earning : Float) {
        background ?: setBackgroundResource(R.mipmap.slj)
        val string = context.getString(R.string.itf, countMonth.toString(), countQuarter.toString(), earning.toString())
        // API 24 and above use the flags overload with 0, the legacy mode; older versions fall
        // back to the single-argument form.
        marqueeTextView.setSpannedText(if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(string, 0) else Html.fromHtml(string))
    }
}
