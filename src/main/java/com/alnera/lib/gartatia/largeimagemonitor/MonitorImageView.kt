/*
 * Image view that records every image and background set on it in a lazily created
 * ImageMonitorState. While the view is attached, that state is registered as an idle handler on
 * the current thread's message queue. Drawable setters store the drawable and then run a
 * FloatingTaskRunnable over the state, either on the main thread or handed off from other threads,
 * while resource setters only store the id. The shared ImageChecker compares an image's pixel size
 * with the view's measured size and the real display size, and posts DetectIssue reports through
 * GazeManager. It does this only while the LargeImageMemoryMonitor gaze exists and is started.
 */
package com.alnera.lib.gartatia.largeimagemonitor

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.ui.window.FloatingTaskRunnable as HostBonus
import com.airbnb.lottie.LottieDrawable
import app.detect.DetectIssue
import app.dialog5.CommonDialogUtils
import app.ui.window.FloatingTaskRunnable
import app.gartatia.init.GazeManager
import app.text.AppHelper
import logging.Logger
import app.util7.LogTags
import app.util7.SuspendRunTask
import app.offline.resource.LogUtil
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
import java.lang.ref.WeakReference

/**
 * The constructor is protected, so instances come only from subclasses, and those cannot change
 * the final attach and detach hooks below.
 */
open class MonitorImageView protected constructor (context: Context) : AppCompatImageView(context) {

    /**
     * Every override creates this state on first use if it is still null, so whichever runs first
     * builds it and later calls reuse it; it is given only a weak reference to this view.
     */
    @JvmField
    var monitorState: ImageMonitorState? = null

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        // Registration happens only when the state reports itself enabled; otherwise attaching
        // queues nothing.
        if (st.enabled) {
            // Looper.myQueue() fails on a thread without a looper; the empty catch lets attach go
            // on without monitoring instead of throwing.
            try {
                Looper.myQueue().apply {
                    // Removing before adding leaves at most one registration if the view is
                    // attached again without a matching detach.
                    removeIdleHandler(st)
                    addIdleHandler(st)
                }
            } catch (e: Exception) {
            }
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        if (st.enabled) {
            try {
                // This unregisters from the queue of the thread running the detach, which for
                // views on the main thread is the queue used at attach time.
                Looper.myQueue().removeIdleHandler(st)
            } catch (e: Exception) {
            }
        }
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        // The superclass runs first, so the view already holds the new background before the state
        // records it and the task runs.
        super.setBackgroundDrawable(background)
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        st.backgroundDrawable = background
        // HostBonus is an import alias for FloatingTaskRunnable, so the background and image
        // setters build the same task type with the same argument 2.
        val r = HostBonus(st, 2)
        // On the main thread the task runs at once; from any other thread it is wrapped in a
        // SuspendRunTask and passed to launchAsyncWithAuth instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            CommonDialogUtils.launchAsyncWithAuth(SuspendRunTask(r, null))
        }
    }

    override fun setBackgroundResource(resId: Int) {
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        // The id is stored before delegating because View.setBackgroundResource resolves it and
        // passes the drawable to setBackgroundDrawable, so the override above then runs with the
        // id already recorded.
        st.backgroundResId = resId
        super.setBackgroundResource(resId)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        st.imageDrawable = drawable
        val r = FloatingTaskRunnable(st, 2)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            CommonDialogUtils.launchAsyncWithAuth(SuspendRunTask(r, null))
        }
    }

    override fun setImageResource(resId: Int) {
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        // Only the id is recorded here; no task is run for it in this method.
        st.imageResId = resId
        super.setImageResource(resId)
    }

    companion object {
        /**
         * A decoded width or height at least this many times the measured view size counts as
         * oversized; for example, a 400 px wide view flags images 800 px wide or more.
         */
        const val SIZE_RATIO = 2

        /**
         * One checker is shared by all instances; ImageChecker has no fields, so every call reads
         * the monitor config afresh.
         */
        @JvmField
        val helper = ImageChecker()
    }

    class ImageChecker {

        /**
         * The view must already be measured, because a zero measured width or height skips every
         * size check and only logs; scanTime defaults to 15 and is only sent with the SVGA issue.
         */
        fun checkImage(
            v: ImageView,
            picUrl: String,
            drawable: Drawable,
            prefix: String,
            resId: Int = 0,
            scanTime: Int = 15
        ) {
            // Both guards return silently: either there is no current GazeManager, or the
            // large-image gaze is missing or not started.
            if (GazeManager.current == null) return
            val cfgGaze = GazeManager.getInstance()?.findGaze(
                LargeImageMemoryMonitor::class.java
            )
            if (cfgGaze == null || !cfgGaze.isStarted()) return

            val ctxAct = if (v.context is Activity) v.context as Activity else null
            // This walks down through ContextWrapper base contexts until it reaches an Activity,
            // because a view's context is often a wrapper; the result is null if no Activity is
            // found.
            var activity: Any? = ctxAct ?: run {
                var curr = v.context
                while (curr is ContextWrapper && curr !is Activity) {
                    curr = curr.baseContext
                }
                if (curr is Activity) curr else null
            }

            // Prefer the fragment that hosts this view over its activity
            if (v.id != -1 && activity is FragmentActivity) {
                for (frag in activity.supportFragmentManager.fragments) {
                    // The comparison is by identity, so a fragment whose tree only holds another
                    // view with the same id is not chosen; the first matching fragment wins.
                    if (frag.getView()?.findViewById<View>(v.id) === v) {
                        activity = frag
                        break
                    }
                }
            }

            val loc: Any = activity ?: AppHelper.removeMarkers("")
            // Measured rather than laid-out sizes are used; both are 0 before the first measure
            // pass, which sends the call to the debug-log branch.
            val wWidth: Int = v.measuredWidth
            val wHeight: Int = v.measuredHeight

            // Fall back to the numeric id when the view has no resource entry name
            val vIdName = runCatching { v.resources.getResourceEntryName(v.id) }
                .getOrElse { v.id.toString() }

            // The tag combines the owning fragment's or activity's class name with the view's id
            // name and is sent as the view identifier in every report.
            val tagName = "${LogUtil.concat3(loc.javaClass.name, "->", vIdName)}"

            var curConf = GazeManager.getInstance()
                ?.findGaze(LargeImageMemoryMonitor::class.java)
                ?.config

            // Views whose id is listed in the gaze config's ids skip the size checks; when the
            // manager, gaze or config is missing, the list is empty and no id is exempt.
            val inWhite = v.id in (
                    GazeManager.getInstance()
                        ?.findGaze(LargeImageMemoryMonitor::class.java)
                        ?.config?.ids ?: emptyList()
                    )

            if (wWidth != 0 && wHeight != 0 && !inWhite) {
                val isSvga = try {
                    drawable is SvgaDrawable
                } catch (e: Exception) {
                    false
                }
                // An SVGA drawable looks up its record through BillingManager, and any other
                // drawable looks up its view's record; an SVGA record is bracketed with
                // beginMeasure and endMeasure around the width computation.
                val mRecord = if (isSvga) {
                    BillingManager.getInstance().findRecord(drawable as SvgaDrawable)
                } else {
                    ViewRecordRegistry.getInstance().getRecord(v)
                }

                if (isSvga && mRecord != null) {
                    mRecord.beginMeasure()
                }
                // For Lottie, this takes the widest image asset, using the loaded bitmap's width
                // when present and the asset's declared width otherwise; for example, assets 300
                // and 720 wide give 720, and no assets give 0.
                val desW: Int = if (drawable is LottieDrawable) {
                    drawable.composition.images.values.fold(0) { acc, b ->
                        maxOf(acc, b.bitmap?.width ?: b.width)
                    }
                } else {
                    // With a resource id, only the bounds are decoded, so no pixel memory is
                    // allocated; outWidth is -1 if decoding fails.
                    if (resId != 0) {
                        BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                            BitmapFactory.decodeResource(v.context.resources, resId, this)
                            inJustDecodeBounds = false
                        }.outWidth
                    }
                    else if (drawable is BitmapDrawable) drawable.bitmap.width else drawable.intrinsicWidth
                }

                if (isSvga && mRecord != null) {
                    mRecord.endMeasure()
                }

                // The height uses the same three-way choice as the width, so a resource id has its
                // bounds decoded a second time.
                val desH: Int = if (drawable is LottieDrawable) {
                    drawable.composition.images.values.fold(0) { acc, b ->
                        maxOf(acc, b.bitmap?.height ?: b.height)
                    }
                } else {
                    if (resId != 0) {
                        BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                            BitmapFactory.decodeResource(v.context.resources, resId, this)
                            inJustDecodeBounds = false
                        }.outHeight
                    }
                    else if (drawable is BitmapDrawable) drawable.bitmap.height else drawable.intrinsicHeight
                }

                // A bitmap drawable reports the bitmap's real byteCount; otherwise memory is
                // estimated from the intrinsic size at 4 bytes per pixel when not opaque and 2
                // when opaque, so a 100x200 translucent drawable gives 100*4*200 = 80000.
                var byteCount: Int = if (drawable is BitmapDrawable) {
                    drawable.bitmap.byteCount
                } else {
                    if (isSvga && drawable is SvgaDrawable) {
                        BillingManager.getInstance().findRecord(drawable)
                    }
                    val cf = if (drawable.opacity != PixelFormat.OPAQUE) 4 else 2
                    drawable.intrinsicWidth * cf * drawable.intrinsicHeight
                }

                // If no display is found, these metrics stay at 0, so any image with a positive
                // width counts as wider than the display and is reported.
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    v.context.getDisplay()
                } else {
                    val windowManager = v.context.getSystemService(
                        AppHelper.removeMarkers("win(dow")
                    ) as WindowManager
                    windowManager.defaultDisplay
                }
                display?.getRealMetrics(displayMetrics)

                // Every SVGA drawable that gets this far is posted as an issue whatever its size,
                // carrying the sizes, tag, scanTime and a constant 0; the size checks below still
                // run for it afterwards.
                if (isSvga) {
                    if (GazeManager.getInstance() != null) {
                        val dWidth = displayMetrics.widthPixels
                        val dHeight = displayMetrics.heightPixels
                        GazeManager.postIssue(
                            DetectIssue(
                                1283,
                                AppHelper.removeMarkers("lar(ge_)ima*ge"),
                                linkedMapOf<String, Any>(
                                    AppHelper.removeMarkers("url") to picUrl,
                                    AppHelper.removeMarkers("svg(a_m)emo*ry") to byteCount,
                                    AppHelper.removeMarkers("svg(a_w)idt*h") to desW,
                                    AppHelper.removeMarkers("svg(a_h)eig*ht") to desH,
                                    AppHelper.removeMarkers("vie(w_w)idt*h") to wWidth,
                                    AppHelper.removeMarkers("vie(w_h)eig*ht") to wHeight,
                                    AppHelper.removeMarkers("scr(een)_wi*dth") to dWidth,
                                    AppHelper.removeMarkers("scr(een)_he*igh+t") to dHeight,
                                    AppHelper.removeMarkers("vie(w_i)d") to tagName,
                                    AppHelper.removeMarkers("fps") to scanTime,
                                    AppHelper.removeMarkers("fra(mes") to 0
                                ),
                                GazeManager.getInstance()
                                    ?.findGazeByTag(AppHelper.removeMarkers("lar(ge_)ima*ge"))
                                    ?: LargeImageMemoryMonitor()
                            ),
                            null
                        )
                    }
                }

                // The checks stop at the first hit, so an image is reported at most once. On a
                // 1080x2340 screen, a 900x900 image in a 400x400 view passes both display checks
                // and is reported because 2*400 <= 900.
                val displayWidth = displayMetrics.widthPixels
                if (desW > displayWidth) {
                    Logger.w(LogTags.TAG, "Invalid image loading, display width -> $displayWidth , $prefix width -> $desW")
                    reportInvalidImage(desW, desH, wWidth, wHeight, byteCount, drawable, displayMetrics, picUrl, tagName)
                } else {
                    val displayHeight = displayMetrics.heightPixels
                    if (desH > displayHeight) {
                        Logger.w(LogTags.TAG, "Invalid image loading, display height -> $displayHeight , $prefix height -> $desH")
                        reportInvalidImage(desW, desH, wWidth, wHeight, byteCount, drawable, displayMetrics, picUrl, tagName)
                    } else if (SIZE_RATIO * wWidth <= desW) {
                        Logger.w(LogTags.TAG, "Invalid image loading, widget width -> $wWidth , $prefix width -> $desW")
                        reportInvalidImage(desW, desH, wWidth, wHeight, byteCount, drawable, displayMetrics, picUrl, tagName)
                    } else if (SIZE_RATIO * wHeight <= desH) {
                        Logger.w(LogTags.TAG, "Invalid image loading, widget height -> $wHeight , $prefix height -> $desH")
                        reportInvalidImage(desW, desH, wWidth, wHeight, byteCount, drawable, displayMetrics, picUrl, tagName)
                    }
                }
            } else {
                // This branch is reached for an unmeasured view or a listed id; the first flag in
                // the log text is always false.
                Logger.d(LogTags.TAG, "checkIsLegal, view:$vIdName, inWhiteList:false, inRidWhiteList:$inWhite")
            }
        }

        /**
         * A DetectIssue is posted only when the large-image gaze can be found by tag. SVGA and
         * other drawables use different issue codes but the same keys and values, with mem being
         * the byte count from checkImage and dm the already filled display metrics.
         */
        fun reportInvalidImage(
            desW: Int, desH: Int, wW: Int, wH: Int, mem: Int,
            drawable: Drawable, dm: DisplayMetrics, url: String, viewI: String
        ) {
            val isSvga = try {
                drawable is SvgaDrawable
            } catch (e: Exception) {
                false
            }
            val gzManager = GazeManager.getInstance()

            if (gzManager?.findGazeByTag(AppHelper.removeMarkers("lar(ge_)ima*ge")) != null) {
                if (isSvga) {
                    if (GazeManager.getInstance() != null) {
                        val dWidth = dm.widthPixels
                        val dHeight = dm.heightPixels
                        GazeManager.postIssue(
                            DetectIssue(
                                1282,
                                AppHelper.removeMarkers("lar(ge_)ima*ge"),
                                linkedMapOf<String, Any>(
                                    AppHelper.removeMarkers("url") to url,
                                    AppHelper.removeMarkers("bm_(mem)ory") to mem,
                                    AppHelper.removeMarkers("bm_(wid)th") to desW,
                                    AppHelper.removeMarkers("bm_(hei)ght") to desH,
                                    AppHelper.removeMarkers("vie(w_w)idt*h") to wW,
                                    AppHelper.removeMarkers("vie(w_h)eig*ht") to wH,
                                    AppHelper.removeMarkers("scr(een)_wi*dth") to dWidth,
                                    AppHelper.removeMarkers("scr(een)_he*igh+t") to dHeight,
                                    AppHelper.removeMarkers("vie(w_i)d") to viewI
                                ),
                                GazeManager.getInstance()
                                    ?.findGazeByTag(AppHelper.removeMarkers("lar(ge_)ima*ge"))
                                    ?: LargeImageMemoryMonitor()
                            ),
                            null
                        )
                    }
                } else if (GazeManager.getInstance() != null) {
                    val dWidth = dm.widthPixels
                    val dHeight = dm.heightPixels
                    GazeManager.postIssue(
                        DetectIssue(
                            1281,
                            AppHelper.removeMarkers("lar(ge_)ima*ge"),
                            linkedMapOf<String, Any>(
                                AppHelper.removeMarkers("url") to url,
                                AppHelper.removeMarkers("bm_(mem)ory") to mem,
                                AppHelper.removeMarkers("bm_(wid)th") to desW,
                                AppHelper.removeMarkers("bm_(hei)ght") to desH,
                                AppHelper.removeMarkers("vie(w_w)idt*h") to wW,
                                AppHelper.removeMarkers("vie(w_h)eig*ht") to wH,
                                AppHelper.removeMarkers("scr(een)_wi*dth") to dWidth,
                                AppHelper.removeMarkers("scr(een)_he*igh+t") to dHeight,
                                AppHelper.removeMarkers("vie(w_i)d") to viewI
                            ),
                            GazeManager.getInstance()
                                ?.findGazeByTag(AppHelper.removeMarkers("lar(ge_)ima*ge"))
                                ?: LargeImageMemoryMonitor()
                        ),
                        null
                    )
                }
            }
        }
    }
}
