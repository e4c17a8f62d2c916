/*
 * Builds frame-rate statistics into a trace issue, and its companion object offers static helpers
 * for Java callers. Those helpers cover list builders, resource lookups, event reporting, error
 * logging, rotation and texture-coordinate arithmetic, bitmap creation and a character-skipping
 * string decoder. When frame stats arrive, onFrameStats looks up the trace plugin through
 * GazeManager, fills an ordered map with scene, frame, drop and device figures, and posts it as a
 * DetectIssue. Many report and log keys pass through unmask before use, so that routine runs on
 * every such call. The logging and lifecycle overrides have empty bodies, so those events stop
 * here.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import annotated.AnnotatedText
import annotated.LinkMark
import annotated.RangeUtils
import app.audio2.DialogFactory
import app.audio2.ResourceUtils
import app.coroutine.intrinsics.isInterviewee as isIntervieweeUser
import app.detect.DetectIssue
import app.feedback2.TraceCanaryPlugin
import app.feedback2.TraceConfig
import app.glide.support.GlideLogSink
import app.gartatia.init.GazeManager
import app.live.pk.CloseClickListener
import app.live.pk.ConfirmDismissClickListener
import app.player3.ViewRect as TextureRegion
import app.result.Failure
import app.result.Result2
import app.statistics.ReportBuilder
import app.ui6.LtrDialog
import app.upload.BillingManager
import app.upload.Logger
import app.view.util.TouchAreaExpander
import colorspace.ColorSpaces
import colorspace.RgbColorSpace
import com.bumptech.glide.load.engine.GlideException
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.wire.publish.NetException
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import androidx.core.content.ContextCompat as PermissionCompat
import debuglog.DebugLog
import androidx.webkit.internal.ConditionallySupportedFeature as FeatureInfo
import androidx.webkit.internal.ApiFeature as WebFeature
import framestats.FrameStatsListener
import frames.DropLevel
import frames.FrameDuration
import holder.ValueHolder
import imaging.BitmapConfigs
import imaging.BitmapImage
import imaging.EotfOperator
import imaging.OetfOperator
import java.io.Closeable
import java.util.Collections
import java.util.concurrent.CancellationException
import logtags.LogTags
import neterror.NetErrorHandler
import org.json.JSONException
import report.ReportFactory

open class AppHelper : FrameStatsListener, GlideLogSink {

  /**
   * Runs once per batch of frame statistics. It returns without reporting when GazeManager has no
   * instance, when the TraceCanaryPlugin cannot be found, or when the plugin has no application.
   * Only a JSONException is caught, so any other exception thrown while building the map reaches
   * the caller.
   */
  override fun onFrameStats(
    sceneName: String?,
    totalDurations: LongArray,
    dropCountList: IntArray,
    dropFrequency: Float,
    refreshRate: Float,
    fps: Float
  ) {
    // The fps log comes before any lookup, so it is written even when nothing is reported.
    Logger.i("905852591", "1de0cef6c$fps")
    try {
        val holder = GazeManager.instance ?: return
        val traceCanaryPlugin = holder.findGaze(TraceCanaryPlugin::class.java) as TraceCanaryPlugin? ?: return
        val application = traceCanaryPlugin.application ?: return

        // Insertion order is kept, so the issue content lists keys in the order they are put
        // below; a key put twice keeps its first position with the later value.
        val detailMap = LinkedHashMap<String, String>()
        detailMap[unmask("sce(ne")] = sceneName ?: unmask("")
        detailMap[unmask("fps")] = fps.toString()

        // dropCountList is read by each DropLevel's ordinal, so it must hold at least one entry
        // per level, or the read throws ArrayIndexOutOfBoundsException.
        for (level in DropLevel.values()) {
            detailMap[DropLevel.keyOf(level.name)] = dropCountList[level.ordinal].toString()
        }
        // Device score, capacity and remaining figures come from BillingManager for the plugin's
        // application, each stored in its toString form.
        detailMap[unmask("mac(hin)e")] = BillingManager.deviceScore(application).toString()
        detailMap[unmask("mem")] = BillingManager.deviceCapacity(application).toString()
        detailMap[unmask("mem(_fr)ee")] = BillingManager.deviceRemaining(application).toString()

        // Durations are read by ordinal up to and including TOTAL; constants declared after TOTAL
        // are skipped, so this loop needs only TOTAL.ordinal + 1 entries in totalDurations.
        for (rangeId in FrameDuration.values()) {
            detailMap[rangeId.name] = totalDurations[rangeId.ordinal].toString()
            if (rangeId == FrameDuration.TOTAL) {
                break
            }
        }

        // The GPU duration is added under its own key only on API 31 or higher, reading
        // totalDurations at GPU's ordinal.
        if (Build.VERSION.SDK_INT >= 31) {
            detailMap[unmask("gpu(_du)rat*ion")] = totalDurations[FrameDuration.GPU.ordinal].toString()
        }


        detailMap[unmask("dro(p_c)oun*t")] = dropFrequency.toString()
        // Math.round on a Float gives an Int, so a refresh rate of 59.94 is stored as 60 and 90.5
        // as 91.
        detailMap[unmask("ref(res)h_r*ate")] = Math.round(refreshRate).toString()


        // The instance is read again here. If no plugin is registered under the trace tag, a new
        // TraceCanaryPlugin with a default TraceConfig becomes the issue's source.
        if (GazeManager.instance != null) {
            val tag = unmask("tra(ce_)can*ary")
            GazeManager.postIssue(
                DetectIssue(
                    type = 1537,
                    key = tag,
                    content = detailMap,
                    sourcePlugin = GazeManager.instance?.findGazeByTag(unmask("tra(ce_)can*ary"))
                        ?: TraceCanaryPlugin(TraceConfig(), true)
                ),
                null
            )
        }

      } catch (e: JSONException) {
        Logger.e("905852591", "b1b2377f3", e)
      }
    }

    /**
     * Each of the overrides below has an empty body, so Glide log lines and start, stop and
     * release calls have no effect in this class.
     */
    override fun logException(tag: String, error: GlideException?) {

    }

    override fun logInfo(tag: String, message: Function0<String?>) {
    }

    override fun logMessage(tag: String, message: String) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onRelease() {
    }

    companion object {
        @JvmField
        var cachedText: String? = null

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // Compares against 0, the platform's granted value, so any other result counts as not
            // granted; the check runs on the application context.
            return PermissionCompat.checkSelfPermission(context.applicationContext, permission) == 0
        }

        /**
         * Inside this object the unqualified arrayListOf resolves to the companion's own
         * arrayListOf further down, which copies the elements into a new ArrayList.
         */
        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> = arrayListOf(*elements)

        /** A new ArrayList holding the given elements in order (kotlin's arrayListOf). */
        @JvmStatic
        fun <T> toMutableArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)

        @JvmStatic
        fun <T> toArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)

        /** A fixed-size list view over the elements (kotlin's Array.asList). */
        @JvmStatic
        fun <T> asList(vararg elements: T): List<T> = elements.asList()

        /** The elements as a list, or the shared empty list when there are none (kotlin's listOf). */
        @JvmStatic
        fun <T> asListOrEmpty(vararg elements: T): List<T> = listOf(*elements)

        /**
         * The kotlin.collections qualifier is needed: an unqualified listOf here would resolve to
         * this same function and recurse until the stack overflows. Calls such as asListOrEmpty
         * reach the standard listOf through it.
         */
        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> = kotlin.collections.listOf(*elements)

        /**
         * A null closeable does nothing. With no pending cause, a failing close throws straight to
         * the caller. With a cause, the close failure is attached to it as a suppressed exception,
         * so it does not replace the error the caller is already handling.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        // Writes normalized texture coordinates of the region's four corners into out.
        @JvmStatic
        fun computeTexCoords(width: Int, height: Int, region: TextureRegion, out: FloatArray) {
            // For width 200, height 100 and a region at (50, 25) of size 100 by 50, left and top
            // are 0.25 and right and bottom are 0.75. out is filled as the pairs (left, top),
            // (left, bottom), (right, top), (right, bottom), so it needs at least eight slots. A
            // zero width or height gives infinite or NaN coordinates.
            val x = region.posX
            val fullWidth = width.toFloat()
            val left = x / fullWidth
            out[0] = left
            val y = region.posY
            val fullHeight = height.toFloat()
            val top = y / fullHeight
            out[1] = top
            out[2] = left
            val bottom = (y + region.height) / fullHeight
            out[3] = bottom
            val right = (x + region.width) / fullWidth
            out[4] = right
            out[5] = top
            out[6] = right
            out[7] = bottom
        }

        /**
         * Each call returns a fresh ValueHolder that starts out holding null.
         */
        @JvmStatic
        fun newHolder(): ValueHolder<Any?> = ValueHolder(null)

        @JvmStatic
        fun empty(): List<Nothing> = emptyList()

        @JvmStatic
        fun postTouchAreaExpand(view: ImageView) {
            // If the view has no parent, or the parent is not a View, nothing is posted; otherwise
            // the expander runs later on the parent's message queue rather than during this call.
            val parent = view.parent
            val parentView = if (parent is View) parent else null
            parentView?.post(TouchAreaExpander(view, 10, parentView, view))
        }

        @JvmStatic
        fun createConfirmDialog(activity: FragmentActivity, content: String, onConfirm: () -> Unit): LtrDialog {
            // The dialog is built and wired but not shown, so the caller must show it. An empty
            // content leaves the layout's own text in place, and a touch outside the dialog
            // cancels it.
            val view = LayoutInflaterHolder.inflater(activity).inflate(R.layout.d16, null)
            val dialog = DialogFactory.create(activity, view, false, false, true, false, false, false, 0.0f, 492)
            dialog.setCanceledOnTouchOutside(true)
            val contentView = view.findViewById<TextView>(R.id.g4l)
            val cancelView = view.findViewById<TextView>(R.id.tvCancel)
            val confirmView = view.findViewById<TextView>(R.id.tvConfirm)
            if (content.length > 0) {
                contentView.text = content
            }
            cancelView.setOnClickListener(CloseClickListener(cancelView, dialog))
            confirmView.setOnClickListener(ConfirmDismissClickListener(confirmView, dialog, onConfirm))
            return dialog
        }

        /**
         * The checks run in this order, so for size 5, from 3 and to 1 the
         * IllegalArgumentException wins. From 0 to 5 on size 5 passes because toIndex may equal
         * size.
         */
        @JvmStatic
        fun rangeCheck(size: Int, fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun reportParam(action: String, key: String, value: String) {
            // The map holds one pair; it is logged through DebugLog, then put into the builder and
            // sent at once. The cast throws ClassCastException if ReportFactory returns something
            // other than a ReportBuilder.
            val params = hashMapOf(Pair(key, value))
            DebugLog.get().d(unmask("Rep(ort)Hel*per"), unmask("act(ion): ") + action + unmask(", p(ara)ms:* ") + params)
            val builder = ReportFactory.create(action) as ReportBuilder
            builder.putAll(params)
            builder.send()
        }

        @JvmStatic
        fun reportParams(action: String, params: HashMap<String, String>) {
            // Same logging and send flow as reportParam, with the caller's whole map.
            DebugLog.get().d(unmask("Rep(ort)Hel*per"), unmask("act(ion): ") + action + unmask(", p(ara)ms:* ") + params)
            val builder = ReportFactory.create(action) as ReportBuilder
            builder.putAll(params)
            builder.send()
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Only a Failure is logged. A CancellationException is skipped, so cancelled work produces
         * no error log, and a null message is replaced by an unmasked default.
         */
        @JvmStatic
        fun logIfFailed(result: Result2<*>, tag: String?, message: String?) {
            if (result is Failure) {
                val error = result.error
                if (error !is CancellationException) {
                    Log.e(tag, message ?: unmask("wit(hLo)gEr*ror"), error)
                }
            }
        }

        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int {
            // The inputs 0 to 3 are the values of Surface.ROTATION_0 through ROTATION_270, each
            // mapped to its quarter turn in degrees; any other value throws.
            return when (rotation) {
                0 -> 0
                1 -> 90
                2 -> 180
                3 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
        }

        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun handleNetError(result: Result2<*>) {
            val empty = emptyList<Any?>()
            // Only a Failure whose error is a NetException reaches the listener, with its code
            // widened to Long plus its business message and exception message; successes and other
            // failures are ignored.
            if (result is Failure) {
                val error = result.error
                if (error is NetException) {
                    empty.contains(error.bizMessage)
                    val detail = error.message
                    NetErrorHandler.listener.invoke(error.code.toLong(), error.bizMessage, detail)
                }
            }
        }

        // Keeps runs of `step` characters and drops the single character that follows each run.
        @JvmStatic
        fun unmask(masked: String): String {
            // Math.abs(7) % 4 is 3, which is not 0, so step becomes 3: three characters are kept,
            // one is dropped, and the pattern repeats.
            val abs = Math.abs(7)
            var step = 4
            if (abs % 4 != 0) {
                step = Math.abs(7) % 4
            }
            // Input shorter than three characters, including an empty string, comes back
            // unchanged.
            if (masked.length < step) {
                return masked
            }
            val length = masked.length
            // The buffer is as long as the input because the output can never be longer; only the
            // first kept characters become the result.
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = '\u0000'
            }
            val sourceLength = masked.length
            var kept = 0
            var lastKept = 0
            for (i in 0 until sourceLength) {
                val c = masked[i]
                // A character is dropped only right after a completed run of three kept
                // characters. lastKept then resets, so the next character is kept even though kept
                // is still a multiple of three. For example, abcXdefYg becomes abcdefg.
                if (kept != 0 && kept % step == 0 && lastKept != 0) {
                    lastKept = 0
                } else {
                    chars[kept] = c
                    kept++
                    lastKept = 1
                }
            }
            return String(chars, 0, kept)
        }

        /**
         * An empty list gives -1.
         */
        @JvmStatic
        fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun relativeImageRotation(destRotationDegrees: Int, sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
            // When isOppositeFacing is true, the +360 keeps the difference non-negative for inputs
            // from 0 to 359: source 90 and dest 270 give (90 - 270 + 360) % 360 = 180. Otherwise
            // the degrees add, so 90 and 270 give 0. Each call also writes a debug log line.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            val message = String.format(
                "getRelativeImageRotation: destRotationDegrees=%s, sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s",
                destRotationDegrees, sourceRotationDegrees, isOppositeFacing, result
            )
            Log.d(LogTags.tag("CameraOrientationUtil"), message, null)
            return result
        }

        // 2 for ACTION_DOWN, 1 for ACTION_UP, 0 otherwise.
        @JvmStatic
        fun keyEventType(event: KeyEvent): Int {
            // KeyEvent.ACTION_DOWN is 0 and ACTION_UP is 1; ACTION_MULTIPLE and any other action
            // give 0.
            val action = event.action
            return when (action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun hasLinkAnnotation(annotated: AnnotatedText): Boolean {
            // Only annotations whose item is a LinkMark and whose range meets 0 to the text
            // length, as RangeUtils.intersects judges it, count. The first match returns true, and
            // a null or empty annotation list gives false.
            val length = annotated.text.length
            val annotations = annotated.annotations
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val range = annotations[i]
                    if (range.item is LinkMark && RangeUtils.intersects(0, length, range.start, range.end)) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun isFeatureSupported(name: String): Boolean {
            // Every WebFeature constant is gathered, and those whose publicFeatureName equals name
            // are kept. A name no constant carries throws RuntimeException rather than returning
            // false. If several constants share the name, one supported match is enough.
            val all = HashSet<FeatureInfo>()
            val features = WebFeature.values()
            var supported = false
            for (feature in features) {
                all.add(feature)
            }
            val matching = HashSet<FeatureInfo>()
            for (feature in all) {
                if (feature.publicFeatureName == name) {
                    matching.add(feature)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $name")
            }
            for (feature in matching) {
                if (feature.isSupported()) {
                    supported = true
                    break
                }
            }
            return supported
        }

        /**
         * An empty vararg gives the shared empty list; otherwise the result is a fixed-size view
         * over the argument array.
         */
        @JvmStatic
        fun listOfItems(vararg elements: Any?): List<Any?> =
            if (elements.size > 0) elements.asList() else emptyList()

        @JvmStatic
        fun newMutableList(vararg elements: Any?): ArrayList<Any?> = arrayListOf(*elements)

        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            // Zero elements give emptyList and one gives an immutable singletonList. A larger list
            // comes back as the same instance, not a copy, so later changes to it stay visible.
            return when (list.size) {
                0 -> emptyList()
                1 -> Collections.singletonList(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun openAppSettings(activity: Activity) {
            // The intent carries a package URI built from this app's package name and is started
            // from the application context. It is started only when queryIntentActivities finds at
            // least one match, so with no handler nothing happens.
            val applicationContext = activity.applicationContext
            val intent = Intent(unmask("and(roi)d.s*ett+ing,s.A-PPL.ICA/TIO0N_D1ETA2ILS3_SE4TTI5NGS"))
            intent.data = Uri.parse(unmask("pac(kag)e:") + applicationContext.packageName)
            if (activity.applicationContext.packageManager.queryIntentActivities(intent, 65536).size > 0) {
                applicationContext.startActivity(intent.addFlags(268435456))
            }
        }

        @JvmStatic
        fun createBitmap(width: Int, height: Int, config: Int): BitmapImage {
            // The source colour space is fixed to ColorSpaces.Srgb, and the int config is turned
            // into a Bitmap.Config through BitmapConfigs.
            val colorSpace = ColorSpaces.Srgb
            val bitmapConfig = BitmapConfigs.toBitmapConfig(config)
            val sdkInt = Build.VERSION.SDK_INT
            var transferParameters: ColorSpace.Rgb.TransferParameters? = null
            val bitmap: Bitmap
            // On API 26 or higher the bitmap is made with alpha and an explicit platform
            // ColorSpace chosen by the when below; older versions take the path that passes no
            // colour space.
            if (sdkInt >= 26) {
                val targetConfig = BitmapConfigs.toBitmapConfig(config)
                // Each ColorSpaces constant is paired with the platform named space of the same
                // kind; the HLG and PQ BT.2020 variants are looked up only on API 34 or higher.
                val space: ColorSpace = when {
                    colorSpace == colorSpace -> ColorSpace.get(ColorSpace.Named.SRGB)
                    colorSpace == ColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
                    colorSpace == ColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
                    colorSpace == ColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
                    colorSpace == ColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
                    colorSpace == ColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
                    colorSpace == ColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
                    colorSpace == ColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
                    colorSpace == ColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
                    colorSpace == ColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
                    colorSpace == ColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
                    colorSpace == ColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
                    colorSpace == ColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
                    colorSpace == ColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
                    colorSpace == ColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
                    colorSpace == ColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
                    else -> {
                        var named: ColorSpace? = null
                        if (sdkInt >= 34) {
                            named = if (colorSpace == ColorSpaces.Bt2020Hlg) {
                                ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                            } else if (colorSpace == ColorSpaces.Bt2020Pq) {
                                ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                            } else {
                                null
                            }
                        }
                        if (named != null) {
                            named
                        } else if (colorSpace is RgbColorSpace) {
                            // A custom RGB space is rebuilt from its name, primaries and white
                            // point in XYZ. It uses its transfer parameters when it has them, and
                            // otherwise wraps its oetf and eotf with its min and max range. Any
                            // other space falls back to SRGB.
                            val whitePoint = colorSpace.whitePoint.toXyz()
                            val params = colorSpace.transferParameters
                            if (params != null) {
                                transferParameters = ColorSpace.Rgb.TransferParameters(
                                    params.a, params.b, params.c, params.d, params.e, params.f, params.gamma
                                )
                            }
                            val rgb: ColorSpace.Rgb = if (transferParameters != null) {
                                ColorSpace.Rgb(colorSpace.name, colorSpace.primaries, whitePoint, transferParameters)
                            } else {
                                ColorSpace.Rgb(
                                    colorSpace.name, colorSpace.primaries, whitePoint,
                                    OetfOperator(colorSpace.oetf), EotfOperator(colorSpace.eotf),
                                    colorSpace.min, colorSpace.max
                                )
                            }
                            rgb
                        } else {
                            ColorSpace.get(ColorSpace.Named.SRGB)
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, targetConfig, true, space)
            } else {
                // Below API 26 the bitmap is created with null display metrics and then marked as
                // having alpha.
                bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
                bitmap.setHasAlpha(true)
            }
            return BitmapImage(bitmap)
        }

        /**
         * The list must be sorted ascending in compareValues order, where null sorts before any
         * value. For [10, 20, 30] and key 25: mid 1 moves low to 2, mid 2 moves high to 1, and the
         * loop ends with -(2 + 1) = -3, which encodes insertion point 2. With duplicates, any
         * matching index may be returned.
         */
        @JvmStatic
        fun binarySearch(list: ArrayList<*>, key: Comparable<*>?): Int {
            val size = list.size
            val checkedSize = list.size
            var low = 0
            rangeCheck(checkedSize, 0, size)
            var high = size - 1
            while (low <= high) {
                // ushr halves the sum as an unsigned value, so the midpoint stays correct even if
                // low + high overflows Int.
                val mid = (low + high) ushr 1
                val cmp = compareValues(list[mid] as Comparable<*>?, key)
                if (cmp < 0) {
                    low = mid + 1
                    continue
                }
                if (cmp <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        /**
         * Each call makes a new instance, unlike defaultInstance, which returns one shared helper.
         */
        @JvmStatic
        fun create(): AppHelper = AppHelper()

        /** A cached value its callers read and set (the stored version code). */
        @JvmField
        var tag: String? = null

        /**
         * Copies the elements into a new ArrayList, so later changes to the list do not touch the
         * vararg array; every other builder in this object that calls arrayListOf lands here.
         */
        @JvmStatic
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> = ArrayList(elements.asList())

        /** The colour of a colour resource. */
        @JvmStatic
        fun getColorValue(resId: Int): Int = ResourceUtils.getColor(resId)

        /** The string resource formatted with the arguments. */
        @JvmStatic
        fun getFormattedString(resId: Int, vararg formatArgs: Any?): String =
            ResourceUtils.getString(resId, *formatArgs)

        /** The drawable resource, or null when it cannot be loaded. */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): android.graphics.drawable.Drawable? =
            androidx.core.content.ContextCompat.getDrawable(context, resId)

        /** The application context. */
        @JvmStatic
        fun getContext(): Context? = DatingApplication.instance

        /**
         * Width and height are in pixels, taken from the given context's resources.
         */
        @JvmStatic
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        @JvmStatic
        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

        /** Same as reportParams. */
        @JvmStatic
        fun reportEventMap(action: String, params: Map<String, String>) = reportParams(action, HashMap(params))

        /** Same as reportParam. */
        @JvmStatic
        fun reportEvent(action: String, key: String, value: String) = reportParam(action, key, value)

        /** Appends the text, the value and the second text to the builder. */
        @JvmStatic
        fun appendLong(text: String, builder: StringBuilder, value: Long, text2: String): StringBuilder =
            builder.append(StringDecoder.removeMarkers(text)).append(value).append(StringDecoder.removeMarkers(text2))

        /**
         * The import is renamed so that this call reaches the imported function instead of
         * resolving to this member and recursing.
         */
        @JvmStatic
        fun isInterviewee(): Boolean = isIntervieweeUser()

        /**
         * Created when the companion is initialised and shared by every defaultInstance call.
         */
        private val defaultHelper = AppHelper()

        /** One shared instance. */
        @JvmStatic
        fun defaultInstance(): AppHelper = defaultHelper

        /** Same as closeFinally. */
        @JvmStatic
        fun closeSuppressed(closeable: Closeable?, cause: Throwable?) = closeFinally(closeable, cause)

        /** Same as logIfFailed. */
        @JvmStatic
        fun logFailure(result: Result2<*>, tag: String?, message: String?) = logIfFailed(result, tag, message)

        /** Same as handleNetError. */
        @JvmStatic
        fun handleResult(result: Result2<*>) = handleNetError(result)

        /** Same as computeTexCoords. */
        @JvmStatic
        fun fillNormalizedCorners(width: Int, height: Int, region: TextureRegion, out: FloatArray) =
            computeTexCoords(width, height, region, out)

        /** The text followed by the map's string form. */
        @JvmStatic
        fun concatWithMap(text: String, map: Map<*, *>?): String = StringBuilder(text).append(map).toString()

        /**
         * The list is backed by the array: it has a fixed size, and writes through set show up in
         * the array and the other way round.
         */
        @JvmStatic
        fun <T> collectionOf(array: Array<out T>): List<T> = array.asList()

        // The hidden-string calls below hand their argument back unchanged (see StringDecoder).

        @JvmStatic
        fun removeMarkers(text: String): String = StringDecoder.removeMarkers(text)

        /**
         * Every alias from removeMarkers down to getStringMy forwards to the same call, so a
         * change there changes them all.
         */
        @JvmStatic
        fun decode(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun getString(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun rm(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun decrypt(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun decodeString(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun sDecrypt(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun decryptStringSafely(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun removeMarkerStrings(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun removeMarkersOrThrow(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun attachInput(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun even(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun obfuscate(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun getSecureString(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun removeMarkerChars(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun h(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun r(text: String): String = StringDecoder.removeMarkers(text)


        @JvmStatic
        fun getVerifyText(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun app(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun s(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun noleak(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun securedText(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun getEmbeddedCopy(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun resolve(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun t(text: String): String = StringDecoder.removeMarkers(text)

        @JvmStatic
        fun getStringMy(text: String): String = StringDecoder.removeMarkers(text)

    }

}
