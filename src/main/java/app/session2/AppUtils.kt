/*
 * Provides static helpers on a companion object, and implements FailureCallback by logging. One
 * group sizes and grows power-of-two hash tables (tableSizeFor, growCapacity, hashLong). Another
 * packs two floats into one long, with the first float in the high 32 bits and the second in the
 * low 32, and multiplies such pairs half by half. Other helpers gate calls on
 * CommonUtils.isInterviewee plus FileUtils counters, copy a content URI into a cache file, and
 * build camera quirks. The only shared state is ioScopes, which getViewModelScope reads and writes
 * while holding a lock on the map itself.
 */
package app.session2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.audio2.AppLogger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.cache.CacheFiles
import app.cache.RelationSyncer
import DOT.FailureCallback
import app.coroutine.intrinsics.CommonUtils
import app.render.util.ComposeUtils
import app.fileutil.FileUtils
import app.offline.resource.LogUtil
import app.text.AppHelper
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.io.Closeable
import java.util.WeakHashMap
import java.io.File
import java.util.ArrayList
import java.util.Locale
import okio.BufferedSource
import okio.buffer
import okio.source
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope

/**
 * Both FailureCallback results are only logged, under the same tag built by
 * AppHelper.removeMarkers; nothing else reacts to them.
 */
public class AppUtils : FailureCallback {
    public override fun onSuccess() {
        AppLogger.info(AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"), AppHelper.removeMarkers("onD(one"))
    }

    public override fun onError(msg: String) {
        // The message from the failure is passed on unchanged as the middle argument of the
        // warning.
        LogUtil.logWarning("onE(rro)r m*sg=", msg, AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"))
    }

    public companion object {
        @JvmField
        public var enabled: Boolean = false

        // Rounds the needed capacity up to the next power of two, at least 4.
        @JvmStatic
        public fun tableSizeFor(loadFactor: Double, size: Int): Int {
            // Example: size 10 with loadFactor 0.75 gives 13.33, which rounds up to 14.
            val ceiled = Math.ceil(size / loadFactor).toLong()
            // When size/loadFactor comes out exactly equal to size (for example loadFactor 1.0),
            // one is added so the table has more slots than elements. Subtracting one before
            // smearing stops an exact power of two from being doubled.
            var capacity = (if (ceiled == size.toLong()) ceiled + 1L else ceiled) - 1L
            // Each OR-shift copies the highest set bit into every lower bit. For 14 the capacity
            // is 13 (1101), which becomes 15 (1111).
            capacity = capacity or (capacity shr 1)
            capacity = capacity or (capacity shr 2)
            capacity = capacity or (capacity shr 4)
            capacity = capacity or (capacity shr 8)
            capacity = capacity or (capacity shr 16)
            // The 32-bit shift finishes the smear for a 64-bit value, and +1 turns all ones into
            // the next power of two: 15 becomes 16. Size 0 ends up at 1 here, so the floor of 4
            // applies.
            capacity = Math.max(4L, (capacity or (capacity shr 32)) + 1L)
            // The limit is 2^30, the largest power of two that fits in an Int. The message is
            // formatted from a marked string with size and loadFactor as its arguments.
            if (capacity > 1073741824) {
                throw RuntimeException(
                    String.format(
                        Locale.ROOT, AppHelper.removeMarkers(
                            "Max(imu)m a*rra+y s,ize- ex.cee/ded0 fo1r t2his3 lo4ad 5fac6tor7 (e8lem9ent:s: ;%d,< lo=ad >fac?tor@: %Af)"
                        ), size, loadFactor
                    )
                )
            } else {
                // This cannot overflow, because the check above keeps capacity at or below 2^30.
                return capacity.toInt()
            }
        }

        /**
         * Always throws. It is declared Unit so callers can use it as a plain statement.
         */
        @JvmStatic
        public fun throwInvalidApplier(): Unit {
            throw IllegalStateException("Invalid applier".toString())
        }

        @JvmStatic
        public fun hashLong(value: Long): Int {
            // Multiplying by a fixed 64-bit constant spreads the input bits toward the high end of
            // the long.
            val hash = value * -7046029254386353131L
            // The unsigned shift folds the high half into the low half without sign extension, so
            // all 64 input bits influence the Int that is returned.
            return (hash xor (hash ushr 32)).toInt()
        }

        /**
         * Doubles the capacity, for example 16 becomes 32. At 2^30 it throws instead, because
         * doubling would pass the Int limit. required and loadFactor are used only in that error
         * message.
         */
        @JvmStatic
        public fun growCapacity(current: Int, required: Int, loadFactor: Double): Int {
            if (current == 1073741824) {
                throw RuntimeException(
                    String.format(
                        Locale.ROOT, AppHelper.removeMarkers(
                            "Max(imu)m a*rra+y s,ize- ex.cee/ded0 fo1r t2his3 lo4ad 5fac6tor7 (e8lem9ent:s: ;%d,< lo=ad >fac?tor@: %Af)"
                        ), required, loadFactor
                    )
                )
            } else {
                return current shl 1
            }
        }

        // Multiplies two pairs of floats packed into the high and low halves of a long.
        @JvmStatic
        public fun multiplyPacked(x: Long, y: Long): Long {
            // The high 32 bits hold the first float, in the same layout that packFloats writes.
            val xWidth = Float.fromBits((x shr 32).toInt())
            val yWidth = Float.fromBits((y shr 32).toInt())
            // Masking keeps only the low 32 bits, which hold the second float.
            val xHeight = Float.fromBits((x and 4294967295L).toInt())
            val yHeight = Float.fromBits((y and 4294967295L).toInt())
            // Repacks the results in the same layout. The low product is masked so a negative bit
            // pattern, when widened to Long, cannot overwrite the high half. Example: (2,3) times
            // (4,5) gives (8,15).
            return ((xWidth * yWidth).toRawBits().toLong() shl 32) or ((xHeight * yHeight).toRawBits()
                .toLong() and 4294967295L)
        }

        /**
         * Always throws UnsupportedOperationException.
         */
        @JvmStatic
        public fun preventInstantiation(): Unit {
            throw UnsupportedOperationException()
        }

        /**
         * Clamps value into [0,1] and stores the result at vals[index]. It returns 1 when a usable
         * value was stored and 0 when NaN was stored; an out-of-range index throws from the array
         * access.
         */
        @JvmStatic
        public fun clampToArray(value: Float, vals: FloatArray, index: Int): Int {
            val normalized = (if (value < 0.0f) 0.0f else value).let {
                if (it > 1.0f) 1.0f else it
            }
            val error = Math.abs(normalized - value)
            // A value that clamping moved by more than 1.05E-6 becomes NaN. For example, 1.0000005
            // is stored as 1.0, but 1.5 is stored as NaN. A NaN input passes both comparisons
            // unchanged, so it is stored as NaN and the method returns 0.
            val nan = if (error > 1.05E-6f) Float.NaN else normalized
            vals[index] = nan
            return if (!nan.isNaN()) 1 else 0
        }

        @JvmStatic
        public fun newEmptyHolder(): CompletableJob {
            // Creates a new root Job with no parent. It ends only when it is completed or
            // cancelled directly.
            return Job(null)
        }

        @JvmStatic
        public fun packFloats(x: Float, y: Float): Long {
            // x goes in the high 32 bits and y in the low 32. The mask stops sign extension of y's
            // raw bits from overwriting x.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
        }

        /**
         * Returns false only when isInterviewee is true on both reads, pendingCount is exactly 2,
         * and lastState is not 2. In that case it first shows the R.string.vla toast; every other
         * case returns true.
         */
        @JvmStatic
        public fun isCallAllowed(): Boolean {
            val interviewee = CommonUtils.isInterviewee()
            var anchorId: Boolean
            if (interviewee && FileUtils.pendingCount == 2) {
                val intervieweeAgain = CommonUtils.isInterviewee()
                if (intervieweeAgain && FileUtils.lastState != 2) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.vla))
                    anchorId = false
                } else {
                    anchorId = true
                }
            } else {
                anchorId = true
            }
            return anchorId
        }

        @JvmStatic
        public fun isAnchorKey(key: String?): Boolean {
            // Only these three exact literals match. A null key compares unequal to all of them
            // and returns false.
            if (key == "t_anchor" || key == "c_anchor" || key == "l_anchor") {
                return true
            }
            return false
        }

        @JvmStatic
        public fun checkMainThread() {
            // Compares the main looper's thread with the current thread by identity and passes the
            // result, together with the message, to ComposeUtils.checkState.
            ComposeUtils.checkState(
                Looper.getMainLooper().thread === Thread.currentThread(),
                "Not in application's main thread"
            )
        }

        @JvmStatic
        public fun isSupportedVersion(): Boolean {
            var anchorId: Boolean
            // Unlike isCallAllowed, which needs pendingCount to be exactly 2, any count of 2 or
            // more passes here, as long as isInterviewee is true.
            if (CommonUtils.isInterviewee() && FileUtils.pendingCount >= 2) {
                anchorId = true
            } else {
                anchorId = false
            }
            return anchorId
        }

        /**
         * The cache location comes from RelationSyncer.sign over anchorId, appId and url. The
         * method returns the cached path if the file already exists, otherwise the path after a
         * successful copy, or null when writing fails or any exception is thrown.
         */
        @JvmStatic
        public fun downloadToCache(context: Context, url: String, anchorId: Int, appId: Int, subDir: String, fileName: String): String? {
            var cacheFilePath: String? = null
            var source: BufferedSource? = null
            try {
                val uri = Uri.parse(url)
                val sign = RelationSyncer.sign(anchorId, appId, url)
                cacheFilePath = CacheFiles.resolveCacheFile(context, sign, subDir, fileName)
                val cacheFile = File(cacheFilePath)
                // On a cache hit the URI is never opened, so source stays null and the finally
                // block has nothing to close.
                if (cacheFile.exists()) {
                    return cacheFilePath
                } else {
                    // If openInputStream returns null, the !! throws a NullPointerException. The
                    // catch below turns that into a null result.
                    source = context.contentResolver.openInputStream(uri)!!.source().buffer()
                    val saved = CacheFiles.writeToFile(source, cacheFile)
                    return if (saved) {
                        cacheFilePath
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                // source is still null both on a cache hit and when opening the stream failed, so
                // the close only runs for a stream that was actually opened.
                if (source != null && source.isOpen()) {
                    CacheFiles.closeQuietly(source)
                }
            }
        }

        /**
         * Returns Quirks that contain AeFpsRangeLegacyQuirk only when the camera reports hardware
         * level 2, which is camera2's INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. A missing level gives
         * an empty list.
         */
        @JvmStatic
        public fun buildCameraInfoList(cameraInfo: androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat): androidx.camera.core.impl.Quirks {
            val arrayList = ArrayList<androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk>()
            val key = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
            val hardwareLevel = cameraInfo.get(key)
            if (hardwareLevel != null && hardwareLevel == 2) {
                arrayList.add(androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk(cameraInfo))
            }
            val hardwareLevelAgain = cameraInfo.get(key)
            hardwareLevelAgain?.toInt()
            return androidx.camera.core.impl.Quirks(arrayList)
        }

        /** The IO scopes handed out by getViewModelScope, one per view model. */
        private val ioScopes = WeakHashMap<ViewModel, CoroutineScope>()

        /**
         * Because both the lookup and the insert happen inside the lock on ioScopes, concurrent
         * first calls for one view model still produce a single scope. The map holds its keys
         * weakly, so an entry goes away once the view model itself is garbage-collected.
         */
        @JvmStatic
        public fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
            // One scope per view model: later calls reuse it, and only the first call creates one.
            // It runs on IO and is cancelled when the view model is cleared.
            synchronized(ioScopes) {
                val scope = ioScopes[viewModel]
                return if (scope != null) scope else {
                    // The scope's job is a plain Job rather than a supervisor, so a child that
                    // fails cancels the whole scope along with its siblings.
                    val localScope = CoroutineScope(newEmptyHolder().plus(Dispatchers.IO))
                    ioScopes[viewModel] = localScope
                    // Clearing the view model cancels the scope, but the map entry is not removed
                    // here; it stays until the view model key is collected.
                    viewModel.addCloseable(Closeable { localScope.cancel() })
                    localScope
                }
            }
        }
    }
}
