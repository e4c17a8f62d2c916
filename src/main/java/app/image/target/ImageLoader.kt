/*
 * Wraps Glide so that each call builds a fresh request from a url, uri or resource id, adds
 * optional size overrides, transforms and a thumbnail request that acts as a placeholder, then
 * either binds it into an ImageView or only preloads it into Glide's caches. Most entry points
 * first return when ActivityUtils reports the context's activity destroyed, because Glide.with
 * rejects a destroyed activity. Results reach callers through ImageLoadListener, other callback
 * objects or lambdas. When there is nothing to load, some paths set a placeholder on the view
 * directly instead of starting a request.
 */
package app.image.target

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Size
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.crash.launch.TextBuilders
import app.live3.LiveRoomController
import app.locator.Services
import app.logging.LogHelper
import androidx.core.content.ContextCompat
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.ImageLoadCallback
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import app.socket.FieldFormatter2
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import offline.bridge.JsBridgeUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

object ImageLoader {

    /**
     * Created only when value is first read, so the service lookup does not run when the object is
     * initialized.
     */
    private val configLazy = lazy {
        Services.ResourceHelper.requireService(LiveRoomController::class.java)
    }

    /**
     * 加载网络图片
     * @param iv 目标ImageView
     * @param path 图片url路径
     * @param resId 占位图
     * @param size 目标尺寸
     * @param placeHolder 占位图资源
     * @param callback 加载结果回调
     */
    @JvmStatic
    @JvmOverloads
    fun loadIntoView(
        context: Context,
        iv: ImageView,
        path: String = AppHelper.removeMarkers(""),
        @DrawableRes resId: Int = 0,
        size: Size? = null,
        placeHolder: Int? = null,
        callback: ImageLoadCallback? = null
    ) {
        // Returning here means no request is made and callback is never invoked.
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        val builder = Glide.with(context).let { builder ->
            if (path.isEmpty()) {
                builder.load(resId)
            } else {
                builder.load(path)
            }
        }.let { builder ->
            if (size != null && size.width > 0 && size.height > 0) {
                builder.override(size.width, size.height)
            } else {
                builder
            }
        }
        // 占位图
        val requestBuilder = placeHolder?.let {
            // The placeholder resource is loaded as a separate thumbnail request that Glide shows
            // until the main image is ready.
            builder.thumbnail(Glide.with(context).load(it))
        } ?: builder
        // Both callback and iv are handed to CallbackImageTarget, which receives the result
        // instead of a plain view target.
        requestBuilder.into(CallbackImageTarget(callback, iv))
    }

    /**
     * Loads [url] into [iv] with Glide, bound to the view's lifecycle, applying [options] when
     * given. Nothing is loaded once the view's activity is destroyed.
     */
    @JvmStatic
    fun load(iv: ImageView, url: String?, options: RequestOptions?) {
        // This overload has no separate Context, so the view's own context is checked.
        if (ActivityUtils.isDestroyed(iv.context)) {
            return
        }
        val request = Glide.with(iv).load(url)
        (if (options != null) request.apply(options) else request).into(iv)
    }

    /** [load] with [placeholder] shown while the image loads and when [url] fails or is empty. */
    @JvmStatic
    fun load(iv: ImageView, url: String?, @DrawableRes placeholder: Int) {
        load(iv, url, RequestOptions().placeholder(placeholder).error(placeholder))
    }

    /**
     * Loads a Uri center-cropped, with corners rounded when cornerRadius is given, caching both
     * source and transformed data on disk. cornerRadius is in dp, e.g. 8f becomes
     * AppUtils.dpToPx(8f) truncated by toInt.
     */
    @JvmStatic
    @JvmOverloads
    fun loadUri(context: Context, iv: ImageView, uri: Uri?, cornerRadius: Float? = null) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        val options = if (cornerRadius == null) {
            RequestOptions().transform(CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        } else {
            // Transforms run in the order given, so the image is cropped to the view before its
            // corners are rounded.
            RequestOptions().transform(
                CenterCrop(),
                RoundedCorners(AppUtils.dpToPx(cornerRadius).toInt())
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        val requestBuilder = Glide.with(context)
            .`as`(Drawable::class.java)
        val thumbnailRequestBuilder = requestBuilder
            .load(uri)
        // RequestBuilder.load(Uri) itself applies the resource theme and signature to an
        // android.resource uri, so both branches use the uri request.
        val newRequestBuilder = if (uri != null && AppHelper.removeMarkers("and(roi)d.r*eso+urc,e") == uri.scheme) {
            thumbnailRequestBuilder
        } else {
            thumbnailRequestBuilder
        }
        newRequestBuilder
            .apply(options)
            .listener(LoadCallbackForwarder(null))
            .into(iv)
    }

    /**
     * Loads url into iv, lets transform edit the request, and reports to callback. placeHolder may
     * be a resource id or a Drawable. For a blank or null url, or a destroyed activity, no request
     * is made and only the resolved placeholder drawable is set on the view.
     */
    @JvmStatic
    @JvmOverloads
    fun loadWithCallback(
        context: Context,
        iv: ImageView,
        url: String?,
        placeHolder: Any? = null,
        transform: ((RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)? = null,
        callback: ImageLoadListener? = null,
        noDontTransform: Boolean? = true
    ) {
        val isResource = placeHolder is Int
        // A resource id of 0, or a placeHolder that is neither an Int nor a Drawable, leaves
        // placeHolderDrawable null. That null then clears the view on the fallback paths.
        val placeHolderDrawable = if (isResource && placeHolder != 0) {
            ContextCompat.getDrawable(context, (placeHolder as Number).toInt())
        } else if (placeHolder is Drawable) {
            placeHolder
        } else {
            null
        }
        if (!ActivityUtils.isDestroyed(context) && !url.isNullOrBlank()) {
            var hasErrorDrawable = false
            // hasErrorDrawable is recorded after transform runs, so it reflects any error drawable
            // or errorId that the transform set.
            var requestBuilder = Glide.with(context).load(url).let {
                // 对请求参数进行后续的修改
                (transform?.invoke(it) ?: it).also { b -> hasErrorDrawable = b.errorPlaceholder != null || b.errorId != 0 }
            }.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    val tag = AppHelper.removeMarkers("Gli(deU)til")
                    val builder = StringBuilder(AppHelper.removeMarkers("url(: "))
                    FieldFormatter2.appendTexts(builder, url, " ,e(rro)r: ")
                    LogHelper.appendAndLog(builder, e?.message, tag)
                    callback?.onFailed(e)
                    // 加载失败时设置占位图
                    iv.setImageDrawable(placeHolderDrawable)
                    // Returning true tells Glide the failure is handled and skips the target's own
                    // error handling. That happens only when no error drawable was configured, so
                    // the placeholder set just above stays. With an error drawable, false lets
                    // Glide show it.
                    return !hasErrorDrawable
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    callback?.onReady(resource, dataSource)
                    // Returning false lets Glide still deliver the drawable to the ImageView
                    // target.
                    return false
                }
            })
            // 如果支持占位图则设置占位图，否则原样返回
            if (noDontTransform == true) {
                val requestManager = Glide.with(context)
                // A null noDontTransform counts as false here, so only an explicit or default true
                // adds the thumbnail.
                requestBuilder = requestBuilder.thumbnail(
                    if (isResource) {
                        // isResource guarantees the Int cast, and the id is loaded as its own
                        // request.
                        requestManager.load(placeHolder as Int)
                    } else {
                        // A non-Int placeholder, whether a Drawable, null or anything else, is
                        // passed to load as is.
                        requestManager.`as`(Drawable::class.java).load(placeHolder)
                    }
                )
            }
            requestBuilder.into(iv)
            // This return keeps the placeholder fallback below for the no-request case only.
            return
        }
        // 没有数据时设置占位图
        iv.setImageDrawable(placeHolderDrawable)
    }

    /**
     * 加载网络图片
     * @param context 上下文
     * @param iv ImageView
     * @param url 图片地址
     * @param placeHolder 占位图
     * @param cornerRadius 圆角
     * @param list 图片转换列表
     * @param callback 加载回调
     */
    @JvmStatic
    @JvmOverloads
    fun loadWithTransforms(
        context: Context,
        iv: ImageView,
        url: String?,
        cornerRadius: Float? = null,
        @DrawableRes placeHolder: Any? = null,
        list: List<Transformation<Bitmap>>? = null,
        callback: ImageLoadListener? = null
    ) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        // 图片转换列表
        val transformationList = ArrayList<Transformation<Bitmap>>()
        // Order is kept: CenterCrop() first, then the corner transform from cornerRadius, then the
        // caller's list.
        transformationList.add(CenterCrop())
        cornerRadius?.let {
            // The radius is in dp, e.g. 12f becomes dpToPx(12f) truncated to whole pixels.
            transformationList.add(RoundedCorners(AppUtils.dpToPx(it).toInt()))
        }
        if (!list.isNullOrEmpty()) {
            transformationList.addAll(list)
        }
        // All transforms go into one RequestOptions, which Glide applies in list order as a single
        // combined transformation.
        val option = RequestOptions().transform(*transformationList.toTypedArray())
        val requestBuilder = Glide.with(context).load(url).let { builder ->
            // 如果支持占位图则设置占位图，否则原样返回
            placeHolder?.let {
                val requestManager = Glide.with(context)
                val placeHolderBuilder = if (it is Int) {
                    requestManager.load(it)
                } else {
                    requestManager
                        .`as`(Drawable::class.java)
                        .load(it)
                }
                // The thumbnail gets the same option, so the placeholder is cropped and rounded
                // like the final image.
                builder.thumbnail(placeHolderBuilder.apply(option))
            } ?: builder
        }
        requestBuilder
            .apply(option)
            .listener(LoadCallbackListener(callback))
            .into(iv)
    }

    /**
     * 加载本地资源图片
     * @param context 上下文
     * @param iv ImageView
     * @param resId 资源id
     * @param subsampling 降采样倍数
     */
    @JvmStatic
    fun loadResource(
        context: Context,
        iv: ImageView,
        @DrawableRes resId: Int = 0,
        subsampling: Int = 1,
        dontTransform: Boolean = true
    ) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        // 图片转换列表
        val transformationList = ArrayList<Transformation<Bitmap>>()
        // When dontTransform is true, CenterCrop is added. When it is false the list stays empty
        // and the options carry no transform.
        if (dontTransform) transformationList.add(CenterCrop())
        val option = RequestOptions().transform(*transformationList.toTypedArray())
        val requestBuilder = Glide.with(context).load(resId).let { builder ->
            // 图片降采样
            if (subsampling > 1) {
                // RGB_565 uses two bytes per pixel instead of four for ARGB_8888. It is set for
                // both bitmap and GIF decoding, and only when subsampling exceeds 1.
                val decodeFormat = DecodeFormat.PREFER_RGB_565
                Preconditions.checkNotNull(decodeFormat)
                builder.set(
                    Downsampler.DECODE_FORMAT,
                    decodeFormat
                ).set(
                    GifOptions.DECODE_FORMAT,
                    decodeFormat
                )
            } else {
                builder
            }
        }.let {
            // 如果目标控件宽高已经赋值那么按控件尺寸加载
            if (iv.width > 0 && iv.height > 0) {
                // Integer division shrinks the request, e.g. a 400x300 view with subsampling 2
                // loads at 200x150, while 1 keeps the view size. subsampling must be at least 1
                // whenever the view is measured, since it is a divisor.
                it.override(iv.width / subsampling, iv.height / subsampling)
            } else {
                it
            }
        }
        requestBuilder
            .apply(option)
            .into(iv)
    }

    /**
     * Loads url through a circle crop with a border and reports failure through errorCallback and
     * the decoded drawable through doFinally. An empty url sets the placeholder as a Drawable, a
     * resource id or nothing, then calls errorCallback at once without loading.
     */
    @JvmStatic
    fun loadRounded(
        context: Context,
        iv: ImageView,
        url: String?,
        radius: Float,
        @DrawableRes placeHolderRes: Any? = null,
        borderColor: Int = 0,
        errorCallback: () -> Unit = {},
        doFinally: (resource: Drawable) -> Unit = {}
    ) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            // 没有数据时设置占位图
            if (placeHolderRes is Drawable) {
                iv.setImageDrawable(placeHolderRes)
            } else if (placeHolderRes is Int) {
                iv.setImageResource(placeHolderRes)
            } else {
                iv.setImageDrawable(null)
            }
            errorCallback.invoke()
            return
        }
        // radius in dp becomes the transformation's border size in pixels. With radius > 0, a
        // positive borderColor is resolved through ResourceUtils.getColor, and otherwise
        // R.color.atj is used, e.g. radius 2f with borderColor 0 gives R.color.atj. With radius 0
        // or less, R.color.asx is used. The circle crop runs before CenterCrop.
        val option = RequestOptions().transform(
            CropCircleWithBorderTransformation(
                JsBridgeUtils.dpToPx(radius).toInt(), if (radius > 0) {
                    borderColor.takeIf { it > 0 }?.let {
                        ResourceUtils.getColor(it)
                    } ?: ResourceUtils.getColor(R.color.atj)
                } else {
                    ResourceUtils.getColor(R.color.asx)
                }
            ), CenterCrop()
        )
        val requestBuilder = Glide.with(context).load(url).apply(option).let { builder ->
            // 对请求参数进行后续的修改
            builder.set(GifOptions.DISABLE_ANIMATION, true)
        }
        // 如果支持占位图则设置占位图，否则原样返回
        val placeHolderBuilder = if (placeHolderRes != null) {
            // Any non-null placeholder, Drawable or resource id, goes through load with the same
            // option.
            requestBuilder.thumbnail(Glide.with(context).`as`(Drawable::class.java).load(placeHolderRes).apply(option))
        } else {
            requestBuilder
        }
        placeHolderBuilder.apply(option).into(object : ImageViewTarget<Drawable>(iv) {
            // Left empty. Placeholder and error drawables still reach the view through
            // ImageViewTarget's setDrawable handling.
            override fun setResource(resource: Drawable?) {

            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                errorCallback.invoke()
            }

            // super is not called, so Glide does not set the drawable on the view and the drawable
            // goes only to doFinally. Because the thumbnail shares this target, doFinally can run
            // once for the thumbnail and again for the full image.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                doFinally.invoke(resource)
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun loadWithListeners(
        context: Context, iv: ImageView, url: String?, errorCallback: () -> Unit, doFinally: (resource: Drawable) -> Unit
    ) {
        // Radius 0 gives a border of 0 pixels with the R.color.asx colour branch, and no
        // placeholder is used.
        loadRounded(context, iv, url, 0f, null, 0, errorCallback, doFinally)
    }

    @JvmStatic
    fun preload(context: Context, url: String?) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        if (TextUtils.isEmpty(url)) return
        // Fetches into Glide's caches at original size with no view attached.
        Glide.with(context).load(url).preload()
    }

    /**
     * Loads url circle-cropped with a cornerRadius-dp border and sizes it to the view when the
     * view is measured, with placeHolder as an identically transformed thumbnail. With injectSize
     * the request caches everything on disk and only preloads.
     */
    @JvmStatic
    @JvmOverloads
    fun loadPlaceholder(
        context: Context,
        iv: ImageView,
        url: String?,
        cornerRadius: Float = 0.0f,
        placeHolder: Int = run {
            // A call that omits placeHolder uses this default resource.
            R.mipmap.sl7
        },
        borderColor: Int = 0,
        injectSize: Boolean = false,
        debugLog: Boolean = false
    ) {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        if (ActivityUtils.isDestroyed(iv.context)) {
            return
        }
        // An empty or null url shows placeHolder directly and starts no request.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(placeHolder)
            return
        }
        val requestOptions = RequestOptions()
            .transform(
                CropCircleWithBorderTransformation(
                    JsBridgeUtils.dpToPx(cornerRadius).toInt(), if (cornerRadius > 0) {
                        borderColor.takeIf { it > 0 }?.let {
                            ResourceUtils.getColor(it)
                        } ?: ResourceUtils.getColor(R.color.atj)
                    } else {
                        ResourceUtils.getColor(R.color.asx)
                    }
                ), CenterCrop()
            ).diskCacheStrategy(if (injectSize) DiskCacheStrategy.ALL else DiskCacheStrategy.AUTOMATIC)
        // Only url.hashCode() and injectSize are logged, not the url text.
        if (debugLog) {
            Logger.info(AppHelper.removeMarkers("Gli(deS)our*ce"), StringBuilder().append(AppHelper.removeMarkers("loa(d u)rl "))
                        .append(url?.hashCode() ?: 0).append(AppHelper.removeMarkers(",pr(elo)ad:")).append(injectSize).toString())
        }
        val requestBuilder = Glide.with(iv).load(url).apply(requestOptions).let {
            // 如果目标控件宽高已经赋值那么按控件尺寸加载
            if (iv.width > 0 && iv.height > 0) {
                // A measured view fixes the size, e.g. a 120x120 view requests exactly 120x120. An
                // unmeasured view lets Glide wait for layout.
                it.override(iv.width, iv.height)
            } else {
                it
            }
        }
        requestBuilder.let { builder ->
            // 如果有占位图则设置占位图
            if (placeHolder > 0) {
                // The thumbnail also gets requestOptions, so the placeholder appears with the same
                // circle crop and border.
                builder.thumbnail(
                    Glide.with(iv).load(placeHolder)
                        .apply(requestOptions)
                )
            } else {
                builder
            }.let {
                // With injectSize the request ends in preload and is never bound to iv, so the view is
                // left unchanged; otherwise it goes into iv.
                if (injectSize) {
                    it.preload()
                } else {
                    it.into(iv)
                }
            }
        }
    }

    /**
     * Loads a blurred, center-cropped, high-priority, RGB_565 version of url, downsampled to at
     * most the requested size and optionally halved. originalImage turns it into a disk-caching
     * preload instead of a view load.
     */
    @JvmStatic
    @JvmOverloads
    fun loadThumbnail(
        view: ImageView,
        url: String?,
        placeHolder: Int = 0,
        originalImage: Boolean = false,
        simple: Boolean = false
    ) {
        val context = view.context
        if (ActivityUtils.isDestroyed(context)) {
            return
        }
        val decodeFormat = DecodeFormat.PREFER_RGB_565
        Preconditions.checkNotNull(decodeFormat)
        val downsampleStrategy = DownsampleStrategy.AT_MOST
        Preconditions.checkNotNull(downsampleStrategy)
        // After CenterCrop, BlurTransformation(10, 2) blurs with radius 10 on an image sampled
        // down by 2. AT_MOST keeps the decoded bitmap no larger than requested before those
        // transforms run.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(
                if (originalImage) {
                    DiskCacheStrategy.ALL
                } else {
                    DiskCacheStrategy.AUTOMATIC
                }
            )
            .set(
                Downsampler.DECODE_FORMAT,
                decodeFormat
            ).set(
                GifOptions.DECODE_FORMAT,
                decodeFormat
            ).set(
                DownsampleStrategy.OPTION,
                downsampleStrategy
            ).priority(
                Priority.HIGH
            ).transform(
                CenterCrop(),
                BlurTransformation(10, 2)
            )
        val requestBuilder = Glide.with(context).load(url).apply(requestOptions).let { builder ->
            // 如果支持占位图则设置占位图
            if (placeHolder > 0) {
                builder.thumbnail(
                    Glide.with(context).load(placeHolder)
                )
            } else {
                builder
            }
        }
        requestBuilder.let {
            // 如果目标控件宽高已经赋值那么按控件尺寸加载
            if (view.width > 0 && view.height > 0) {
                // simple halves the request, e.g. a 300x200 view with simple loads at 150x100.
                val divisor = if (simple) 2 else 1
                it.override(view.width / divisor, view.height / divisor)
            } else {
                it
            }
        }.let { builder ->
            if (originalImage) {
                // originalImage ends in preload and does not bind the view; it also selected DiskCacheStrategy.ALL
                // above.
                builder.preload()
            } else {
                builder.into(view)
            }
        }
    }

    /**
     * 加载状态回调
     */
    interface ImageLoadListener {
        /**
         * dataSource tells where Glide got the image, such as a memory cache or a remote fetch.
         */
        fun onReady(resource: Drawable?, dataSource: DataSource?)
        /**
         * error may be null when Glide reports a failure without an exception.
         */
        fun onFailed(error: GlideException?)
        fun onCleared()
    }
}
