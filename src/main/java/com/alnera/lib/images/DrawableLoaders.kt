package com.alnera.lib.images

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import app.core2.CoreApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation

// Loaders of the app's own image resources (drawables, bitmaps, Glide requests for a resource id),
// under the names their callers use. Each loads through the given context's resources; the
// forms without a context use the application's.

/** The application context that context-less loads use. */
internal fun appContext(): Context =
    CoreApplication.appInstance ?: throw IllegalStateException("No application context yet")

internal fun loadResourceDrawable(context: Context, resId: Int): Drawable? =
    if (resId == 0) null else AppCompatResources.getDrawable(context, resId)

/** Drawable loads through a shared instance or statically. */
class DrawableLoader private constructor() {
    /** The drawable [resId] from [context]; [flags] is unused and kept for its callers. */
    fun loadDrawable(resId: Int, context: Context, flags: Int): Drawable =
        loadResourceDrawable(context, resId) ?: throw Resources.NotFoundException("Drawable $resId")

    companion object {
        private val instance = DrawableLoader()

        @JvmStatic
        fun getInstance(): DrawableLoader = instance

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

        @JvmStatic
        fun getDrawable(resId: Int): Drawable? = loadResourceDrawable(appContext(), resId)

        @JvmStatic
        fun load(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

        /** The drawable at [index] of [typedArray], resolved through its resource id. */
        @JvmStatic
        fun fromTypedArray(typedArray: TypedArray, index: Int): Drawable? {
            val resId = typedArray.getResourceId(index, 0)
            return if (resId != 0) loadResourceDrawable(appContext(), resId) else typedArray.getDrawable(index)
        }
    }
}

/** The same loads as DrawableLoader, as EmbeddedDrawableLoader.getInstance().loadDrawable. */
class EmbeddedDrawableLoader private constructor() {
    /** The application the embedded drawables are loaded for, set when the resource guard is on. */
    @Volatile
    var application: Application? = null

    /** The key of the embedded drawables. */
    @Volatile
    var key: ByteArray? = null

    fun loadDrawable(resId: Int, context: Context, flags: Int): Drawable =
        DrawableLoader.getInstance().loadDrawable(resId, context, flags)

    companion object {
        private val instance = EmbeddedDrawableLoader()

        @JvmStatic
        fun getInstance(): EmbeddedDrawableLoader = instance
    }
}

/** Drawable and bitmap loads, and the check that a notification icon resource can be loaded. */
object ActivityStateTracker {
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

    @JvmStatic
    fun decodeBitmap(resources: Resources, resId: Int): Bitmap? = BitmapFactory.decodeResource(resources, resId)

    /** Throws Resources.NotFoundException when the icon [resId] can't be loaded. */
    @JvmStatic
    fun verifyIcon(resId: Int) {
        loadResourceDrawable(appContext(), resId) ?: throw Resources.NotFoundException("Icon $resId")
    }
}

object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

    @JvmStatic
    fun getResourceDrawable(resId: Int): Drawable? = loadResourceDrawable(appContext(), resId)
}

object DrawableHelper {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)
}

object ImageUtils {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)
}

object ImageResources {
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

    @JvmStatic
    fun loadBitmap(resources: Resources, resId: Int): Bitmap? = BitmapFactory.decodeResource(resources, resId)
}

/** Drawable loads and Glide requests for a resource id. */
object ImageLoader {
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = loadResourceDrawable(context, resId)

    /** A request that loads the resource [resId]. */
    @JvmStatic
    fun placeholder(requestManager: RequestManager, resId: Int): RequestBuilder<Drawable> = requestManager.load(resId)

    /** [request] with [resId] shown while it loads. */
    @JvmStatic
    fun <T> withPlaceholder(request: RequestBuilder<T>, resId: Int): RequestBuilder<T> = request.placeholder(resId)
}

object ImageHelper {
    /** The drawable [resId] from the application's resources, with [theme]. */
    @JvmStatic
    fun getDrawable(resId: Int, theme: Resources.Theme?): Drawable? = appContext().resources.getDrawable(resId, theme)

    /**
     * The image at [url] as a bitmap of [targetWidth] x [targetHeight], with [transformer] applied
     * when it is a Glide bitmap transformation; null when the image can't be loaded. Blocks until
     * loaded, so it runs off the main thread (PushNotifier loads a notification's picture on IO).
     */
    @JvmStatic
    fun fetchBitmap(url: String?, targetWidth: Int, targetHeight: Int, transformer: Any?): Bitmap? = runCatching {
        var request = Glide.with(appContext()).asBitmap().load(url)
        if (transformer is Transformation<*>) {
            request = request.transform(transformer as Transformation<Bitmap>)
        }
        request.submit(targetWidth, targetHeight).get()
    }.getOrNull()

    @JvmStatic
    fun resourceRequest(requestManager: RequestManager, resId: Int): RequestBuilder<Drawable> = requestManager.load(resId)

    @JvmStatic
    fun <T> withPlaceholder(request: RequestBuilder<T>, resId: Int): RequestBuilder<T> = request.placeholder(resId)
}

object ImageRequests {
    @JvmStatic
    fun load(requestManager: RequestManager, resId: Int): RequestBuilder<Drawable> = requestManager.load(resId)

    @JvmStatic
    fun <T> withPlaceholder(request: RequestBuilder<T>, resId: Int): RequestBuilder<T> = request.placeholder(resId)

    /**
     * The Glide request manager that owns [view] (its fragment's or activity's, as Glide.with(view)
     * finds it); null when the view sits in no activity or its activity is destroyed, where
     * RecycleUtils falls back to the application's manager or skips the clear.
     */
    @JvmStatic
    fun findRequestManager(view: View): RequestManager? {
        var context: Context? = view.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        val activity = context as? Activity
        if (activity == null || activity.isDestroyed) return null
        return Glide.with(view)
    }
}

/** The drawable [resId] from this context. */
fun Context.getDrawableCompat(resId: Int): Drawable? = loadResourceDrawable(this, resId)

/** The drawable [resId] from this fragment's context. */
fun Fragment.getDrawableCompat(resId: Int): Drawable? = loadResourceDrawable(requireContext(), resId)
