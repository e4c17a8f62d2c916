/*
 * Gathers unrelated top-level helpers: reflective instantiation with a fallback, file decryption,
 * tolerant number and URL parsing, packing float pairs and text ranges into Long values, point
 * bounds, a retrying suspend loop, a Compose saveable-state helper, array comparison and printing,
 * and a builder for a vertical dialog layout. The functions share no state of their own. Several
 * read process-wide objects such as OfflineManager, ResourceHelper and RemoteConfigManager, and
 * many string constants pass through StringDecoder.decode before use. The only required call order
 * is inside rememberSaveable, which must touch the composer's remembered slots in the same
 * sequence on every composition.
 */
@file:JvmName("AppUtils")

package app.fileutil

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.Fragment
import app.audio2.ClickDisableListener
import app.cache3.FontStyle
import app.detect.EventTracker
import app.storage.dpToPxRounded
import app.drag.DragEventWrapper
import org.acra.ACRA
import androidx.compose.ui.layout.Placeable as LayoutItem
import androidx.compose.ui.layout.Placeable.PlacementScope as PlacementHost
import app.locator.OfflineManager
import app.locator.ResourceHelper
import app.logging.LogFormatter
import app.logs.ChatUtils
import app.logs.ChatUtils as RelationMessageStatus
import app.remoteconfig.RemoteConfigManager
import app.result.Result2
import app.result.Success
import app.saveable.SaveableEntry
import app.saveable.SaveableEntryUpdater
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import app.service.CodeProvider
import app.text.StringDecoder
import app.ui.dialog.CommonDialogData
import com.alnera.lib.images.wrapper.LinearLayoutWrapper
import com.alnera.lib.images.wrapper.ViewWrapper
import com.alnera.lib.cyvaren.okhttp.backupdomain.mapUrl
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.button.DtGradientButton
import com.alnera.video.vibe.design.component.text.DtTextView
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URLDecoder
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.delay

/**
 * Only InstantiationException and IllegalAccessException are logged and turned into null, so the
 * elvis operator falls through to defaultProvider. Anything the constructor itself throws still
 * reaches the caller.
 */
fun <T> newInstanceOrDefault(cls: Class<T>, defaultProvider: () -> T): T = try {
    cls.newInstance()
} catch (e: InstantiationException) {
    Log.e(
        ACRA.LOG_TAG,
        "Failed to create instance of class ${cls.name}",
        e
    )
    null
} catch (e: IllegalAccessException) {
    Log.e(
        ACRA.LOG_TAG,
        "Failed to create instance of class ${cls.name}",
        e
    )
    null
} ?: defaultProvider()

/**
 * getUserCode is called twice here, so the provider is queried and its log line written twice. The
 * comparison is case-sensitive, and an empty code also counts as default.
 */
fun isDefaultCodeUser(): Boolean =
    StringDecoder.decode("IN").equals(getUserCode(), false) || getUserCode().length == 0

@Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun decryptFile(key: String, path: String, path2: String) {
    val context = OfflineManager.context
    // The source and target paths are logged only for a debuggable build or when the offline
    // config is enabled.
    if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || OfflineManager.config.enabled) {
        LogFacade.instance.d("d6602e27521", "455bba853b5" + "ca2ca8234c4" + path + "7ac880" + path2)
    }
    val cipher = Cipher.getInstance(StringDecoder.decode("AES(/CB)C/P*KCS+5Pa,ddi-ng"))
    val charset = Charsets.UTF_8
    // the key bytes double as the IV
    val key2 = SecretKeySpec(key.toByteArray(charset), StringDecoder.decode("AES"))
    val iv = IvParameterSpec(key.toByteArray(charset))
    // Mode 2 is Cipher.DECRYPT_MODE. The whole file is read into memory and decrypted in one
    // doFinal call, so a wrong key or bad padding throws before path2 is written.
    cipher.init(2, key2, iv)
    val bytes = cipher.doFinal(File(path).readBytes())
    File(path2).writeBytes(bytes)
}

/**
 * The result is truncated, not rounded: a density of 2.75 and i = 3 give 8.25, which becomes 8.
 */
fun dpToPx(i: Int, view: View): Int {
    return (view.context.resources.displayMetrics.density * i).toInt()
}

fun getUserCode(): String {
    // The cast fails with ClassCastException if the registered service is not a CodeProvider.
    val code = (ResourceHelper.getService(CodeProvider::class.java) as CodeProvider).code()
    val tag = StringDecoder.decode("cou(ntr)yHe*lpe+r")
    LogFormatter.log("the( us)er'*s c+oun,try- co.de /is ", StringBuilder(), code, tag)
    return code
}

fun longToPackedOffset(v: DragEventWrapper): Long {
    // x fills the high 32 bits and y the low 32 bits as raw float bits. The mask stops a negative
    // y, which sign-extends when widened to Long, from overwriting the bits of x.
    return java.lang.Float.floatToRawIntBits(v.event.x)
        .toLong() shl 32 or (java.lang.Float.floatToRawIntBits(v.event.y)
        .toLong() and 0xFFFFFFFFL)
}

fun Any?.unsaveableStateMessage(): String {
    return "$this cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

fun stackTraceToString(exc: Throwable): String {
    // The writer is flushed before it is read, so the returned text holds the complete trace.
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    exc.printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}

fun toIntSafe(value: Any?): Int {
    var result = 0
    if (value != null) {
        try {
            // The predicate trims every character up to and including a space, control characters
            // too, so "  42\n" parses as 42. Null, overflow and any other parse failure leave
            // result at 0. Text with two separators still holds one after the cut and fails to
            // parse, so it also yields 0.
            val text = value.toString()
                .trim({ it <= ' ' })
            // drops everything from the last separator on
            result = if (text.contains(StringDecoder.decode(".")))
                text.substring(0, text.lastIndexOf(StringDecoder.decode("."))).toInt()
            else text.toInt()
        } catch (e: Exception) {
            // unparsable input yields 0
        }
    }
    return result
}

fun toLongSafe(value: Any?): Long {
    var result = 0L
    if (value != null) {
        try {
            // Works the same way as toIntSafe but parses a Long, so values beyond the Int range
            // survive.
            val text = value.toString()
                .trim({ it <= ' ' })
            // drops everything from the last separator on
            result = if (text.contains(StringDecoder.decode(".")))
                text.substring(0, text.lastIndexOf(StringDecoder.decode("."))).toLong()
            else text.toLong()
        } catch (e: Exception) {
            // unparsable input yields 0
        }
    }
    return result
}

// Adjusts the packed [range] after the packed span [other] has been removed.
fun computeSelectionRange(range: Long, other: Long): Long {
    // Worked cases, written as [start, end): removing [4,6) from [2,10) gives [2,8); removing
    // [0,20) from [5,9) collapses it to [0,0); removing [3,7) from [5,10) gives [3,6); removing
    // [7,12) from [5,10) gives [5,7); removing [2,5) from [10,15) shifts it to [7,12). A span that
    // lies entirely after the range leaves the range unchanged.
    var start = RelationMessageStatus.start(range)
    var end = RelationMessageStatus.end(range)

    // The two strict comparisons test for overlap, so spans that only touch at an edge fall to the
    // shifting branch below.
    if (RelationMessageStatus.start(other) < RelationMessageStatus.end(range)
        && RelationMessageStatus.start(range) < RelationMessageStatus.end(other)
    ) {
        if (RelationMessageStatus.start(other) <= RelationMessageStatus.start(range)
            && RelationMessageStatus.end(range) <= RelationMessageStatus.end(other)
        ) {
            start = RelationMessageStatus.start(other)
            end = start
        } else if (RelationMessageStatus.start(range) <= RelationMessageStatus.start(other)
            && RelationMessageStatus.end(other) <= RelationMessageStatus.end(range)
        ) {
            end -= RelationMessageStatus.length(other)
        } else {
            val otherStart = RelationMessageStatus.start(other)
            if (start >= RelationMessageStatus.end(other) || otherStart > start) {
                end = RelationMessageStatus.start(other)
            } else {
                start = RelationMessageStatus.start(other)
                end -= RelationMessageStatus.length(other)
            }
        }
    } else if (end > RelationMessageStatus.start(other)) {
        start -= RelationMessageStatus.length(other)
        end -= RelationMessageStatus.length(other)
    }
    return ChatUtils.packRange(start, end)
}

fun String.urlDecodeSafe(): String {
    return try {
        // When decoding fails, the stack trace is printed and the input is returned unchanged, so
        // the caller always gets a string.
        URLDecoder.decode(this, StringDecoder.decode("UTF(-8"))
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

fun Number.toStringSafe(): String {
    val fallback = StringDecoder.decode("")
    return try {
        this.toString()
    } catch (e: Exception) {
        fallback
    }
}

// Bounds of the (x, y) pairs, each coordinate rounded to one decimal place.
fun boundsOfPoints(points: FloatArray): RectF {
    // The bounds start inverted (left and top at +infinity, right and bottom at -infinity), so the
    // first point sets all four sides.
    val rectF2 =
        RectF(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )
    var i = 1
    while (i < points.size) {
        // Even indices hold x and odd indices hold y. Rounding works through tenths, for example
        // 1.26 → round(12.6) = 13 → 1.3. A trailing unpaired value is ignored.
        val round = Math.round(points[i - 1] * 10.0f) / 10.0f
        val round2 = Math.round(points[i] * 10.0f) / 10.0f
        rectF2.left = if (round < rectF2.left) round else rectF2.left
        rectF2.top = if (round2 < rectF2.top) round2 else rectF2.top
        rectF2.right = if (round > rectF2.right) round else rectF2.right
        rectF2.bottom = if (round2 > rectF2.bottom) round2 else rectF2.bottom
        i += 2
    }
    // With an empty array, sort swaps the untouched infinities, so the result spans from -infinity
    // to +infinity on both axes.
    rectF2.sort()
    return rectF2
}

fun RectF.toFloatArray(): FloatArray {
    // The corners come out as top-left, top-right, bottom-right, bottom-left, two floats each,
    // which reverses the packing in boundsOfPoints.
    return floatArrayOf(left, top, right, top, right, bottom, left, bottom)
}

fun Fragment.getViewLifecycle(): LifecycleCoroutineScope? {
    // The LiveData holds null while the fragment has no view, so callers get null instead of a
    // scope tied to a missing view.
    val owner = viewLifecycleOwnerLiveData.value as LifecycleOwner?
    return if (owner != null) owner.lifecycle.coroutineScope else null
}

fun Uri?.matchesProviderUri(): Boolean =
    this != null && StringDecoder.decode("con(ten)t") == this.scheme && StringDecoder.decode("med(ia") == this.authority

fun placeAtOrigin(host: PlacementHost, item: LayoutItem) {
    // place is a member of the placement scope, so it can only be called inside with(host).
    with(host) { item.place(0, 0) }
}

fun mapDomainUrl(str: String): String {
    // Only the mapped URL is returned; the calls after it do not affect the result.
    val mapped = mapUrl(str)
    StringDecoder.decode("")
    RemoteConfigManager.started.get()
    return mapped
}

// Takes the hint from the nearest parent that provides one when the editor has none.
fun applyHintFromParent(view: View, outAttrs: EditorInfo, connection: InputConnection?) {
    // A null connection or a hint the editor already set stops the walk at once.
    if (connection == null || outAttrs.hintText != null) return

    var parent: ViewParent? = view.parent
    // The walk ends at the first ancestor that is not a View, such as the view root, and uses only
    // the nearest WithHint ancestor.
    while (parent is View) {
        if (parent is WithHint) {
            outAttrs.hintText = parent.hint
            return
        }
        parent = parent.parent
    }
}

// Runs [block] up to [times] times, waiting [step] between tries, until it succeeds.
suspend fun <T> repeatSuspend(
    times: Int,
    step: Long,
    block: suspend () -> Result2<T>,
): Result2<T> {
    require(times > 0) { StringDecoder.decode("tim(es )mus*t b+e >, 0") }

    // With times = 3, the block runs at most twice here, with a delay after each failure, and then
    // once more below. The last result, success or not, is returned without a final delay. times =
    // 1 calls block once with no delay.
    repeat(times - 1) {
        val valueRetrieved = block()
        if (valueRetrieved is Success<*>) {
            return valueRetrieved
        }
        delay(step)
    }
    return block()
}

fun reportAction(s: String, map: java.util.LinkedHashMap<Any?, Any?>) {
    // The caller's map is copied, so adding the extra entry does not change it. That entry
    // replaces any value the caller stored under the same key.
    val hashMap = LinkedHashMap<Any?, Any?>()
    hashMap.putAll(map)
    hashMap.put(StringDecoder.decode("cmv(er"), StringDecoder.decode("1.1(.20"))
    EventTracker.reportAction(s, hashMap)
}

/**
 * Clears the half-open index range [i, i2). Nothing happens when i >= i2, and indices outside the
 * array throw.
 */
fun fillNulls(i: Int, i2: Int, array: Array<Any?>) {
    var i3 = i
    while (i3 < i2) {
        array[i3] = null
        i3++
    }
}

// Reuses the stored value while the inputs stay equal and keeps the saved entry in sync.
@OptIn(InternalComposeApi::class)
fun rememberSaveable(
    inputs: Array<Any?>,
    saver: Saver<Any?, Any>?,
    calculation: () -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
): Any? {
    var activeSaver = saver
    // Bit 2 in defaults replaces whatever saver was passed with autoSaver.
    if ((defaults and 2) != 0) {
        activeSaver = autoSaver()
    }
    // The composer's compound key, written in base 36, is the key under which the value is saved
    // in and restored from the registry.
    val key = composer.compoundKeyHash.toString(36)
    val registry = composer.consume(LocalSaveableStateRegistry)
    var stored = composer.rememberedValue()
    val empty = Composer.Empty
    var value: Any? = null
    // Empty marks the first composition at this position. A restored value is turned back through
    // the saver, otherwise calculation runs. The activeSaver!! throws only if something was
    // restored while no saver is set.
    if (stored === empty) {
        val restored = registry?.consumeRestored(key)?.let { activeSaver!!.restore(it) }
        val initial = restored ?: calculation.invoke()
        stored = SaveableEntry(activeSaver, registry, key, initial, inputs)
        composer.updateRememberedValue(stored)
    }
    val entry = stored as SaveableEntry
    if (inputs.contentEquals(entry.inputs)) {
        value = entry.value
    }
    // A stored null counts as absent and is recalculated, as do changed inputs.
    if (value == null) {
        value = calculation.invoke()
    }
    // The bits of changed decide whether the saver is compared by instance or taken as changed
    // outright. Any change creates a new SaveableEntryUpdater.
    val changedAny = composer.changedInstance(entry) or
        (((changed and 0x70) xor 0x30) > 32 && composer.changedInstance(activeSaver) || (changed and 0x30) == 32) or
        composer.changedInstance(registry) or
        composer.changed(key) or
        composer.changedInstance(value) or
        composer.changedInstance(inputs)
    // This second rememberedValue reads the next slot after the entry, so both reads and writes
    // must happen in this order on every pass.
    var update = composer.rememberedValue()
    if (changedAny || update === empty) {
        update = SaveableEntryUpdater(entry, activeSaver, registry, key, value, inputs)
        composer.updateRememberedValue(update)
    }
    @Suppress("UNCHECKED_CAST")
    composer.recordSideEffect(update as () -> Unit)
    return value
}

/**
 * Compares the window array[offset, offset + length) with the list using ==. A length that differs
 * from the list's size returns false before any element is read.
 */
fun contentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
    if (length != other.size) {
        return false
    }
    for (index in 0 until length) {
        if (array[offset + index] != other[index]) {
            return false
        }
    }
    return true
}

fun contentToString(array: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
    // The capacity of length * 3 + 2 is only a sizing guess for the builder.
    val sB = StringBuilder(length * 3 + 2).append("[")
    for (index in 0 until length) {
        if (index > 0) {
            sB.append(", ")
        }
        val element = array[offset + index]
        // An element that is the collection itself is printed as a placeholder, which avoids
        // endless recursion: [a, that collection] prints "[a, (this Collection)]".
        if (element === collection) sB.append("(this Collection)") else sB.append(element)
    }
    return sB.append("]").toString()
}

fun packOffsets(f: Float, f2: Float): Long {
    // Uses the same packing as longToPackedOffset, with f in the high bits.
    return java.lang.Float.floatToRawIntBits(f).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(
        f2
    ).toLong() and 0xFFFFFFFFL)
}

fun Throwable.addSuppressedIfDistinct(e: Throwable) {
    // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
    // identity check skips that case.
    if (this !== e) addSuppressed(e)
}

fun LinearLayoutWrapper(
    context: Context,
    block: (CommonDialogData) -> Unit,
): LinearLayoutWrapper {
    // block fills in a data object that starts with every field null, and its fields are then
    // copied into the object the layout reads.
    val initialData = CommonDialogData(context, null, null, null, null, null, null, null)
    block.invoke(initialData)
    val commonDialogDataMutable = CommonDialogData(
        context,
        initialData.title,
        initialData.content,
        initialData.primaryButtonText,
        initialData.primaryAction,
        initialData.secondaryButtonText,
        initialData.secondaryAction,
        initialData.extraView,
    )
    // Views are added top to bottom: optional title with a 12dp gap, optional content, a fixed
    // 20dp gap, an optional extra view with its own 20dp gap, then the optional primary and
    // secondary buttons. The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT. The zero-width
    // ViewWrapper entries serve only as vertical spacers.
    return LinearLayoutWrapper(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val padding = 24.dpToPxRounded()
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.kk5)

        commonDialogDataMutable.title?.let { title ->
            DtTextView(context, null).apply {
                setTextColor(context.getColor(R.color.coq))
                setDtFontStyle(FontStyle.Bold)
                textSize = 16f
                gravity = Gravity.CENTER
                text = title
            }.let {
                addView(it, LinearLayout.LayoutParams(-1, -2))
            }
            addView(ViewWrapper(context), LinearLayout.LayoutParams(0, 12.dpToPxRounded()))
        }

        commonDialogDataMutable.content?.let { content ->
            addView(DtTextView(context, null).apply {
                setTextColor(context.getColor(R.color.cov))
                setDtFontStyle(FontStyle.Regular)
                textSize = 13f
                gravity = Gravity.CENTER
                text = content
            }, LinearLayout.LayoutParams(-1, -2))
        }

        addView(ViewWrapper(context), LinearLayout.LayoutParams(0, 20.dpToPxRounded()))

        commonDialogDataMutable.extraView?.let { provider ->
            val extra = provider.invoke() as View?
            if (extra != null) {
                addView(extra, LinearLayout.LayoutParams(-1, -2))
                addView(ViewWrapper(context), LinearLayout.LayoutParams(0, 20.dpToPxRounded()))
            }
        }

        commonDialogDataMutable.primaryButtonText?.let { buttonText ->
            DtGradientButton(context, null).apply {
                text = buttonText
                commonDialogDataMutable.primaryAction?.let {
                    setOnClickListener(ClickDisableListener(this, it))
                }
                textSize = 16f
            }.let {
                addView(it, LinearLayout.LayoutParams(-1, -2).apply {
                    marginStart = 4.dpToPxRounded()
                    marginEnd = 4.dpToPxRounded()
                })
            }
        }

        commonDialogDataMutable.secondaryButtonText?.let { buttonText ->
            DtTextView(context, null).apply {
                text = buttonText
                textSize = 13f
                setTextColor(context.getColor(R.color.cex))
                setPadding(0, 18.dpToPxRounded(), 0, 0)
                gravity = Gravity.CENTER
                commonDialogDataMutable.secondaryAction?.let {
                    setOnClickListener(ClickDisableListener(this, it))
                }
            }.let {
                addView(it, LinearLayout.LayoutParams(-1, -2))
            }
        }
    }
}

fun checkArgument(condition: Boolean, message: String) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

fun requireNotNull(value: Any?) {
    // The message is decoded on every call, even when value is non-null.
    val message = StringDecoder.decode("Arg(ume)nt *mus+t n,ot -be .nul/l")
    if (value == null) {
        throw NullPointerException(message)
    }
}

// Orders nulls first; identical references compare equal.
fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
    // Results: (null, 3) → -1, (3, null) → 1, (null, null) → 0 through the identity check.
    // Otherwise first's own compareTo decides.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (first as Comparable<Any>).compareTo(second)
}
