package com.alnera.video.vibe.internal.widget.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

/** One cell of the user gallery: shows the item's picture, or plays it when it is an SVGA animation. */
class GalleryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class MediaType {
        IMAGE,
        SVGA
    }

    private val imageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val svgaView = SVGAImageView(context).also {
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The url the view shows now; a parse that finishes for an older url is dropped. */
    private var boundUrl: String? = null

    fun bind(url: String?, type: MediaType) {
        boundUrl = url
        if (type == MediaType.SVGA && !url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            svgaView.visibility = View.VISIBLE
            svgaView.stopAnimation(true)
            val parseUrl = try {
                URL(url)
            } catch (e: MalformedURLException) {
                return
            }
            SVGAParser(context).decodeFromURL(parseUrl, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (boundUrl != url) return
                    svgaView.setVideoItem(videoItem)
                    svgaView.startAnimation()
                }

                override fun onError() {
                }
            })
        } else {
            svgaView.stopAnimation()
            svgaView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            Glide.with(this).load(url).into(imageView)
        }
    }
}
