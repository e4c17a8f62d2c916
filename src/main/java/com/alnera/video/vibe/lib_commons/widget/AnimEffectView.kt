package com.alnera.video.vibe.lib_commons.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import java.io.File
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import java.util.concurrent.Executors

/**
 * Plays an effect animation: an SVGA file (type 1) or an MP4 video (type 2), from a bundled asset
 * ([toAssetUrl]) or a URL, with the SVGA's named images and texts replaced by [DynamicItem]s.
 * Listeners hear the download ([DownloadListener]) and the playback ([AnimListener],
 * [PlaybackListener]).
 */
class AnimEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The SVGA player inside this view. */
    val svgaView: SVGAImageView = SVGAImageView(context)

    /** The SVGA player, under the other name its callers use. */
    val svgView: SVGAImageView get() = svgaView

    private var videoView: VideoView? = null
    private var loops = 1
    private var animListener: AnimListener? = null
    private var playbackListener: PlaybackListener? = null
    private var downloadListener: DownloadListener? = null
    private var currentKey: String? = null
    private var lastRequest: (() -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Whether the last frame is cleared when playback stops. */
    var clearsAfterStop: Boolean = true

    /** Whether the animation is cleared when the view leaves its window. */
    var clearsAfterDetached: Boolean = true

    /** The scale type of the SVGA player. */
    var scaleType: ImageView.ScaleType
        get() = svgaView.scaleType
        @JvmName("applyScaleType")
        set(value) {
            svgaView.scaleType = value
        }

    /** True while an animation or video plays. */
    val isPlaying: Boolean
        get() = svgaView.isAnimating || videoView?.isPlaying == true

    /**
     * The playing state as callers read and set it: reads isPlaying, and setting false stops
     * playback as stopPlayback does (playback itself starts through startPlayback).
     */
    var playing: Boolean
        get() = isPlaying
        set(value) {
            if (!value) stopPlayback()
        }

    init {
        addView(svgaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        svgaView.loops = loops
        svgaView.callback = object : SVGACallback {
            override fun onRepeat() {
                playbackListener?.onRepeat()
            }

            override fun onFinished() {
                finished()
            }
        }
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    /** How many times the animation plays; zero or less plays it without end. */
    fun setLoop(loop: Int) {
        loops = loop
        svgaView.loops = if (loop <= 0) 0 else loop
    }

    fun setListener(listener: AnimListener?) {
        animListener = listener
    }

    fun setListener(listener: PlaybackListener?) {
        playbackListener = listener
    }

    fun setDownloadListener(listener: DownloadListener?) {
        downloadListener = listener
    }

    /**
     * Plays [url] as [type] (1 SVGA, 2 MP4) under [key]; [loop] is true when the url names a
     * bundled asset (see [toAssetUrl]).
     */
    fun startPlayback(type: Int, key: String, url: String?, loop: Boolean) =
        play(type, key, url, loop, emptyArray())

    /**
     * Plays [assetUrl] as [loopCount] (the type: 1 SVGA, 2 MP4) under [bizKey], filling the
     * SVGA's images and texts from [textSource]; [ignoreFrameEvents] is true when the url names a
     * bundled asset (see [toAssetUrl]).
     */
    fun startPlayback(
        loopCount: Int,
        bizKey: String,
        assetUrl: String?,
        ignoreFrameEvents: Boolean,
        vararg textSource: DynamicItem,
    ) = play(loopCount, bizKey, assetUrl, ignoreFrameEvents, textSource)

    fun play(type: Int, key: String, url: String?, fromAsset: Boolean) = play(type, key, url, fromAsset, emptyArray())

    fun startPlay(type: Int, key: String, url: String?, fromAsset: Boolean) = play(type, key, url, fromAsset, emptyArray())

    private fun play(type: Int, key: String, url: String?, fromAsset: Boolean, items: Array<out DynamicItem>) {
        lastRequest = { play(type, key, url, fromAsset, items) }
        stopPlayback()
        currentKey = key
        if (url.isNullOrEmpty()) {
            animListener?.onError()
            return
        }
        animListener?.onBeforeShow()
        downloadListener?.onStart()
        if (type == 2) playVideo(url, fromAsset) else playSvga(key, url, fromAsset, items)
    }

    private fun playSvga(key: String, url: String, fromAsset: Boolean, items: Array<out DynamicItem>) {
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (currentKey != key) return
                downloadListener?.onFinished(true)
                val dynamic = SVGADynamicEntity()
                items.forEach { it.fill(dynamic, this@AnimEffectView) }
                svgaView.visibility = View.VISIBLE
                svgaView.setVideoItem(videoItem, dynamic)
                svgaView.startAnimation()
                animListener?.onShown()
                playbackListener?.onStart()
            }

            override fun onError() {
                if (currentKey != key) return
                downloadListener?.onFinished(false)
                animListener?.onError()
            }
        }
        val parser = SVGAParser(context)
        if (fromAsset || url.startsWith(ASSET_PREFIX)) {
            parser.decodeFromAssets(url.removePrefix(ASSET_PREFIX), completion)
        } else {
            try {
                parser.decodeFromURL(URL(url), completion)
            } catch (e: Exception) {
                Log.e(TAG, "decodeFromURL $url", e)
                completion.onError()
            }
        }
    }

    private fun playVideo(url: String, fromAsset: Boolean) {
        val video = videoView ?: VideoView(context).also {
            videoView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }
        var played = 0
        video.visibility = View.VISIBLE
        video.setOnPreparedListener {
            downloadListener?.onFinished(true)
            animListener?.onShown()
            playbackListener?.onStart()
        }
        video.setOnErrorListener { _, _, _ ->
            downloadListener?.onFinished(false)
            animListener?.onError()
            true
        }
        video.setOnCompletionListener {
            played++
            if (loops <= 0 || played < loops) {
                playbackListener?.onRepeat()
                video.start()
            } else {
                finished()
            }
        }
        val path = if (fromAsset || url.startsWith(ASSET_PREFIX)) {
            try {
                assetToFile(url.removePrefix(ASSET_PREFIX))
            } catch (e: Exception) {
                Log.e(TAG, "open asset $url", e)
                downloadListener?.onFinished(false)
                animListener?.onError()
                return
            }
        } else url
        video.setVideoURI(Uri.parse(path))
        video.start()
    }

    private fun assetToFile(name: String): String {
        val file = File(context.cacheDir, "anim_" + name.replace('/', '_'))
        if (!file.exists()) {
            val tmp = File(file.path + ".tmp")
            context.assets.open(name).use { input -> tmp.outputStream().use { input.copyTo(it) } }
            if (!tmp.renameTo(file)) throw java.io.IOException("rename $tmp")
        }
        return Uri.fromFile(file).toString()
    }

    private fun finished() {
        if (clearsAfterStop) svgaView.setImageDrawable(null)
        animListener?.onComplete()
        playbackListener?.onFinished()
    }

    /** Stops the animation or video; listeners hear onCancel. */
    fun stopPlayback() {
        val wasPlaying = isPlaying
        currentKey = null
        svgaView.stopAnimation(clearsAfterStop)
        videoView?.stopPlayback()
        videoView?.visibility = View.GONE
        if (wasPlaying) playbackListener?.onCancel()
    }

    fun stopPlay() = stopPlayback()

    /** Stops playback and clears what is shown. */
    fun clear() {
        stopPlayback()
        svgaView.setImageDrawable(null)
    }

    /** Plays the last requested animation again. */
    fun refresh() {
        lastRequest?.invoke()
    }

    /** Stops playback, clears what is shown and drops the listeners. */
    fun release() {
        clear()
        lastRequest = null
        animListener = null
        playbackListener = null
        downloadListener = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (clearsAfterDetached) clear()
    }

    internal fun postToMain(action: () -> Unit) {
        mainHandler.post(action)
    }

    /** Told of a playback: before it shows, once shown, when it completes, or that it failed. */
    interface AnimListener {
        fun onBeforeShow()
        fun onShown()
        fun onComplete()
        fun onError()
    }

    /** Told when playback starts, repeats, is cancelled or finishes. */
    interface PlaybackListener {
        fun onStart()
        fun onRepeat()
        fun onCancel()
        fun onFinished()
    }

    /** Told when the animation file starts loading and whether it loaded. */
    interface DownloadListener {
        fun onStart()
        fun onFinished(success: Boolean)
    }

    /** Something shown in place of the SVGA image named [key]. */
    abstract class DynamicItem(@JvmField val key: String) {
        internal abstract fun fill(entity: SVGADynamicEntity, view: AnimEffectView)

        companion object {
            /** The image at [url], shown as it is. */
            @JvmStatic
            fun fromUrl(key: String, url: String?): DynamicItem = ImageSourceImpl(key, url, 0, false)
        }
    }

    /** A dynamic item, under the name Source. */
    abstract class Source(key: String) : DynamicItem(key) {
        object Factory {
            /** The image at [url], cut to a circle when [circle]; [borderWidth] is kept with it. */
            @JvmStatic
            fun imageSource(key: String, url: String?, circle: Boolean, borderWidth: Int): Source =
                ImageSourceImpl(key, url, 0, circle, borderWidth)
        }
    }

    /** A dynamic item, under the name ImageSource. */
    abstract class ImageSource(key: String) : Source(key) {
        companion object {
            @JvmStatic
            fun create(key: String, url: String?): ImageSource = ImageSourceImpl(key, url, 0, false)
        }

        object Factory {
            @JvmStatic
            fun create(key: String, url: String?): ImageSource = ImageSourceImpl(key, url, 0, false)
        }
    }

    /** A dynamic item, under the name DynamicLayer. */
    abstract class DynamicLayer(key: String) : ImageSource(key)

    /** Text drawn with [paint] in place of the image named [leftText], at most [rgbMaxChannel] lines. */
    open class TextSource(
        leftText: String,
        @JvmField val rightText: String?,
        @JvmField val paint: TextPaint,
        @JvmField val alignment: Layout.Alignment,
        @JvmField val rgbMaxChannel: Int,
    ) : DynamicLayer(leftText) {
        override fun fill(entity: SVGADynamicEntity, view: AnimEffectView) {
            val text = rightText ?: return
            val width = maxOf(1, kotlin.math.ceil(StaticLayout.getDesiredWidth(text, paint).toDouble()).toInt())
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(alignment)
                .setMaxLines(maxOf(1, rgbMaxChannel))
                .build()
            val bitmap = Bitmap.createBitmap(width, maxOf(1, layout.height), Bitmap.Config.ARGB_8888)
            layout.draw(Canvas(bitmap))
            entity.bitmaps[key] = bitmap
        }
    }

    class TextLayer(key: String, text: String?, paint: TextPaint, alignment: Layout.Alignment, maxLines: Int) :
        TextSource(key, text, paint, alignment, maxLines)

    class TextItem(key: String, text: String?, paint: TextPaint, alignment: Layout.Alignment, maxLines: Int) :
        TextSource(key, text, paint, alignment, maxLines)

    /**
     * The image at [url] in place of the image named [key], cut to a circle when [circle]; the
     * drawable [placeholderRes] (when not 0) stands in while it loads or when it can't be loaded.
     */
    open class ImageSourceImpl @JvmOverloads constructor(
        key: String,
        @JvmField val url: String?,
        @JvmField val placeholderRes: Int,
        @JvmField val circle: Boolean,
        @JvmField val borderWidth: Int = 0,
    ) : DynamicLayer(key) {
        override fun fill(entity: SVGADynamicEntity, view: AnimEffectView) {
            if (placeholderRes != 0) {
                BitmapFactory.decodeResource(view.resources, placeholderRes)?.let { entity.bitmaps[key] = shape(it) }
            }
            val source = url
            if (source.isNullOrEmpty()) return
            IMAGE_LOADER.execute {
                val bitmap = try {
                    URL(source).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    Log.e(TAG, "load $source", e)
                    null
                } ?: return@execute
                val shaped = shape(bitmap)
                view.postToMain {
                    entity.bitmaps[key] = shaped
                    view.svgaView.invalidate()
                }
            }
        }

        private fun shape(bitmap: Bitmap): Bitmap {
            if (!circle) return bitmap
            val size = minOf(bitmap.width, bitmap.height)
            val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return out
        }
    }

    class FallbackImageSource(key: String, url: String?, placeholderRes: Int, circle: Boolean) :
        ImageSourceImpl(key, url, placeholderRes, circle)

    class ImageItem(key: String, url: String?, placeholderRes: Int, circle: Boolean) :
        ImageSourceImpl(key, url, placeholderRes, circle)

    /** [toAssetUrl], as AssetPaths.toAssetUrl. */
    object AssetPaths {
        @JvmStatic
        fun toAssetUrl(path: String): String = AnimEffectView.toAssetUrl(path)
    }

    /** [toAssetUrl], as Sources.toAssetUrl. */
    object Sources {
        @JvmStatic
        fun toAssetUrl(path: String): String = AnimEffectView.toAssetUrl(path)
    }

    companion object {
        private const val TAG = "AnimEffectView"
        private const val ASSET_PREFIX = "file:///android_asset/"
        private val IMAGE_LOADER = Executors.newFixedThreadPool(2)

        /** A white anti-aliased text paint shared by the text items. */
        @JvmField
        val sharedTextPaint: Lazy<TextPaint> = lazy { TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = -1 } }

        /** The shared text paint, under the other name its callers use. */
        @JvmField
        val textPaintLazy: Lazy<TextPaint> = sharedTextPaint

        /** The URL of the bundled asset at [path]. */
        @JvmStatic
        fun toAssetUrl(path: String): String = ASSET_PREFIX + path

        /** Plays [url] as [type] (1 SVGA, 2 MP4) on [view] under [key], when there is a view. */
        @JvmStatic
        fun playFromUrl(view: AnimEffectView?, type: Int, key: String, url: String?, vararg items: DynamicItem) {
            view?.startPlayback(type, key, url, false, *items)
        }
    }
}
