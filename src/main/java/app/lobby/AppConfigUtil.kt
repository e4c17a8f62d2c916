/*
 * Gathers app-wide helpers in one singleton that is also the FontProvider: a per-user cached tab
 * config, a click debounce, suspend wrappers that run database callables on a fitting dispatcher,
 * stacked paragraph drawing, typeface creation, reflection helpers and an overlay app-op check.
 * setTabConfig writes tabConfig and sessionKey and persists the config, isDebounced reads and
 * updates lastClickTime, and the lobby providers read tabConfig. Both font overrides end in
 * createTypeface.
 */
package app.lobby

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Typeface
import android.os.CancellationSignal
import android.os.Process
import androidx.lifecycle.ViewModel
import marker.SourceMarker
import app.audio2.AppOpsState
import app.audio2.Logger
import app.core2.CoreApplication
import app.database.DbDispatchers
import androidx.room.RoomDatabase as PresetDatabase
import app.database.TransactionContext
import app.device.DeviceInfo2
import androidx.compose.ui.graphics.drawscope.DrawStyle as DrawMode
import app.font.FontProvider
import app.font.FontStyleMapper
import app.font.FontStyleUtil
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily as NamedFontFamily
import androidx.compose.ui.graphics.Canvas as CanvasHolder
import androidx.compose.ui.graphics.Brush as PaintBrush
import androidx.compose.ui.graphics.Shadow as ShadowStyle
import app.device5.JsonUtils
import app.text.removeMarkers
import app.textlayout.ParagraphStack
import androidx.compose.ui.text.style.TextDecoration as DecorationStyle
import app.user.UserManager
import app.storage.KvStore
import com.alnera.video.vibe.lib_commons.model.TabConfig
import java.lang.reflect.Field
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object AppConfigUtil: FontProvider {

    @JvmStatic
    fun getCacheKey() = removeMarkers("mai(n_t)ab_*cac+he_") + UserManager.getUid()
    @JvmField
    var sessionKey: String? = null
    @JvmField
    var tabConfig: TabConfig? = null
    @JvmField
    var lastClickTime = 0L

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun unwrapPrimitiveField(o: Any?): Any? = if (o == null) {
        null
    } else {
        val annotation = o.javaClass.annotations.find {
            it is SourceMarker
        }
        // Assume there is at least one primitive field for the wrapper
        annotation?.run {
            o.javaClass.declaredFields.first { it.type.isPrimitive }.run {
                val field: Field = o.javaClass.getDeclaredField(name)
                field.isAccessible = true
                field.get(o)
            }
        } ?: o
    }

    @JvmStatic
    suspend fun <R> executeQuery(
        db: PresetDatabase,
        callable: Callable<R>,
    ): R {
        // inTransaction reports a transaction held by the calling thread, so the callable runs
        // inline there; moving it to another dispatcher would take it outside that transaction.
        if (db.isOpen && db.openHelper.writableDatabase.inTransaction()) {
            return callable.call()
        }
        // A dispatcher from an enclosing TransactionContext wins, keeping work on the
        // transaction's thread; otherwise DbDispatchers supplies the database's query context.
        val dispatcher = coroutineContext[TransactionContext.Key]?.dispatcher
            ?: DbDispatchers.queryContext(db)
        return withContext(dispatcher) { callable.call() }
    }

    /**
     * Same inline shortcut and dispatcher choice as executeQuery, but the callable runs in its own
     * GlobalScope job so that cancelling the caller also cancels that job and the optional signal;
     * the result or any Throwable is handed back to the suspended caller.
     */
    @JvmStatic
    suspend fun <R> runInTransaction(
        db: PresetDatabase,
        signal: CancellationSignal?,
        callable: Callable<R>
    ): R {
        if (db.isOpen && db.openHelper.writableDatabase.inTransaction()) {
            return callable.call()
        }
        val dispatcher = coroutineContext[TransactionContext.Key]?.dispatcher
            ?: DbDispatchers.cancellableQueryContext(db)
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher) {
                try {
                    continuation.resume(callable.call())
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
            continuation.invokeOnCancellation {
                signal?.cancel()
                job.cancel()
            }
        }
    }

    /**
     * Paints entries top to bottom and never restores the canvas: paragraphs of heights 20 and 30
     * leave it translated 50 units down on return.
     */
    @JvmStatic
    fun drawItems(
        layout: ParagraphStack,
        canvas: CanvasHolder,
        brush: PaintBrush,
        f: Float,
        shadow: ShadowStyle,
        decoration: DecorationStyle,
        drawMode: DrawMode,
        i: Int,
    ) {
        val entries = layout.entries
        // Each entry is drawn below the previous one
        for (index in 0 until entries.size) {
            val entry = entries[index]
            entry.paragraph.paint(canvas, brush, f, shadow, decoration, drawMode, i)
            canvas.translate(0.0f, entry.paragraph.height)
        }
    }

    /**
     * A call within 500 ms of the last accepted click returns true and leaves the time unchanged.
     * Example: accepted at 1000, a call at 1300 gives true, one at 1600 gives false and records
     * 1600.
     */
    @JvmStatic
    fun isDebounced(): Boolean {
        val tmp = System.currentTimeMillis()
        return if (tmp - lastClickTime < 500L) {
            true
        } else {
            lastClickTime = tmp
            false
        }
    }

    @JvmStatic
    fun setTabConfig(tabConfig: TabConfig?) {
        this.tabConfig = tabConfig
        sessionKey = UserManager.getUid()
        val json = if (tabConfig != null) JsonUtils.toJson(tabConfig) else removeMarkers("")
        KvStore.putValue(json, getCacheKey())
    }

    override fun createDefault(weight: FontWeight, i: Int): Typeface {
        return createTypeface(null, weight, i)
    }

    override fun createNamed(family: NamedFontFamily, weight: FontWeight, i: Int): Typeface {
        var fontName = family.name
        // Weight is bucketed by hundreds: 300 gives 3 and the suffix -light, 500 gives -medium,
        // while 400, 600 and 700 keep the bare family name.
        val x = weight.weight / 100
        fontName = when(x) {
            in 0..1 -> fontName + "-thin"
            in 2..3 -> fontName + "-light"
            4 -> fontName
            5 -> fontName + "-medium"
            6, 7 -> fontName
            in 8..10 -> fontName + "-black"
            else -> fontName
        }
        var typeface: Typeface? = null
        // The suffixed face is kept only if it differs from both default faces for this style;
        // otherwise the bare family name is used.
        if (fontName.isNotEmpty()) {
            val candidate = createTypeface(fontName, weight, i)
            if (candidate != Typeface.create(Typeface.DEFAULT, FontStyleMapper.toTypefaceStyle(weight, i))
                && candidate != createTypeface(null, weight, i)) {
                typeface = candidate
            }
        }
        return typeface ?: createTypeface(family.name, weight, i)
    }

    @JvmStatic
    fun createTypeface(s: String?, weight: FontWeight, i: Int): Typeface {
        if (FontStyleUtil.matches(i, 0) && weight == FontWeight.Normal && s.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }
        val style = FontStyleMapper.toTypefaceStyle(weight, i)
        return if (!s.isNullOrEmpty()) Typeface.create(s, style) else Typeface.defaultFromStyle(style)
    }

    @JvmStatic
    fun <T : ViewModel> newInstanceOf(c: Class<T>): T {
        return try {
            c.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $c", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $c", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $c", e)
        }
    }

    @JvmStatic
    fun getOverlayPermissionState(): AppOpsState {
        val context: Context? = CoreApplication.appInstance
        return try {
            if (!DeviceInfo2.isXiaomi()) AppOpsState.UnKnown
            else {
                val ops = CoreApplication.appInstance!!.getSystemService(removeMarkers("app(ops")) as? AppOpsManager
                val method = ops?.javaClass?.getMethod(
                    removeMarkers("che(ckO)pNo*Thr+ow"),
                    Int::class.java, Int::class.java, String::class.java
                )
                // Op 10020 is queried by reflection; a missing method or result fails the cast and ends as UnKnown
                if (method?.invoke(ops, 10020, Process.myUid(), context!!.packageName) as Int == AppOpsManager.MODE_ALLOWED) {
                    AppOpsState.Allowed
                } else {
                    AppOpsState.Ignored
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppOpsState.UnKnown
        }.also {
            Logger.info(removeMarkers("Sho(wLo)ckP*er"), removeMarkers("can(Sho)wLo*ckV+iew, :") + it)
        }
    }

    @JvmStatic
    fun runOnNewThread(z: ()->Unit) {
        Thread(z).start()
    }
}
