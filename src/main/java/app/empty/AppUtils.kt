/*
 * Static helpers exposed to Java through one companion object, covering unrelated jobs: pixel and
 * easing math, big-endian byte reads, line scanning in strings, reflection lookups, logging,
 * network-type labels, dialog and form styling, paging conversions, JSON for traffic entries, GL
 * vertex mapping, one payload-queue transmit step and sending a call message. Few helpers call one
 * another: updateFieldState delegates to resetFieldState, statusBarHeight falls back to dip2px,
 * and toGlVertices uses flipY. The only shared state is the two companion fields, and networkType
 * reads connectivityManager, so that field must be set before any label other than the fallback
 * can come back. Several helpers (reflection, encryption, network lookup, fragment removal) catch
 * their own failures and return null, a fallback or nothing instead of throwing.
 */
package app.empty

import app.user.UserManager
import app.message2.ChatMessage
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui6.AnchorChangeAvatarNotifyType
import app.ui6.LifecycleCallbacks
import app.call6.CallHistoryCleanupCallback as CallMessageCallback
import app.message2.ChatMessage as CallAttachment
import app.call6.CallMessageSender as CallMode
import app.text.StringDecoder
import com.alnera.lib.images.LayoutInflaterHolder as LayoutInflaters
import com.alnera.lib.scommon.Page
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import androidx.core.content.ContextCompat as ColorCompat
import confirm.CancelClick
import confirm.ConfirmClick
import confirm.ContentToggleListener
import app.im.ExtensionKeys as ExtraKey
import kotlin.Function1 as Func1
import kotlin.Function2 as Func2
import app.obvoro.DownloadUtils as MessageHelper
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.Ref
import logging.Logger
import app.logging.LogHelper as LogLines
import app.ui.util.ViewUtils as ViewHelper
import app.upload3.CallAPIImpl.putRemoteExtension
import app.result.PageQuery as PageInfo
import app.ui5.Logger as PermissionLogger
import app.codec2.KeyTables as KeyTable
import app.download5.DownloadConfig as LogConfig
import app.audio2.ClickListeners as Clicks
import app.audio2.DialogFactory
import util.AppLoggerBase as Logs
import app.audio2.ResourceUtils as Res
import androidx.fragment.app.FragmentActivity
import app.player3.ViewRect as Bounds

class AppUtils {
    companion object {

        @JvmField
        var instance: AppUtils? = null

        /**
         * networkType returns its fallback label while this is null, so it has to be assigned
         * before real network labels can be produced.
         */
        @JvmField
        var connectivityManager: ConnectivityManager? = null

        /** Logs one line of the downloader's progress through android.util.Log. */
        @JvmStatic
        fun logDownload(message: String) {
            android.util.Log.i("Download", message)
        }

        /**
         * One run of a payload-queue job (ClickQueueJob, PayloadLinksJob, PayloadUpdatesJob,
         * PayloadQueueEventsJob, SessionPayloadJob): takes the first queued payload, drops it when it
         * cannot be read, the SDK is disabled or the payload is not eligible, waits while rate
         * limited, else transmits it. A failed transmit that may be retried keeps the payload at the
         * head and asks for a retry after the outcome's delay; first is true only then, which is
         * when the callers raise their attempt count. (The step KochavaInternals.processQueuedPayload
         * holds in the tracker's own types.)
         */
        @JvmStatic
        fun tryTransmitPayload(
            logger: logging.TaggedLogger,
            attempts: Int,
            job: jobs.AlarmNotifyRequest,
            queue: app.state2.ActivityStateTracker
        ): android.util.Pair<Boolean, billing.query.JobOutcome<*>> {
            // The head entry is read and parsed while holding the queue's monitor, so the peek and
            // the parse see the same entry; nothing is removed at this point, and each branch
            // below decides what happens to it.
            val payload: app.state2.TrackedEvent? = synchronized(queue) {
                val s = queue.eventQueue.peekHead()
                // parse(s, true) turns the stored text into a JSON wrapper for fromPayload; an
                // empty queue gives null and takes the drop path below.
                if (s == null) null else app.state2.TrackedEvent.fromPayload(meltarex.JsonObjectWrapper.parse(s, true))
            }
            // An empty queue and an unreadable entry both end here: the queue is flushed and the
            // job reports complete with false, so the caller does not count an attempt.
            if (payload == null) {
                logger.verbose(StringDecoder.removeMarkers("fai(led) to* re+tri,eve- pa.ylo/ad 0fro1m t2he 3que4ue,5 dr6opp7ing8 pa9ylo:ad"))
                queue.flush()
                return android.util.Pair(false, billing.query.JobResult.complete())
            }
            // The same init response supplies both the general flag checked next and the retry
            // intervals passed to dispatch.
            val config = job.profile.getInitStore().getResponse()
            if (config.general.active) {
                logger.verbose(StringDecoder.removeMarkers("SDK( di)sab*led+, d,rop-pin.g p/ayl0oad"))
                queue.flush()
                return android.util.Pair(false, billing.query.JobResult.complete())
            }
            // Consent is applied before the eligibility check and before dispatch, so both run on
            // the adjusted payload.
            payload.applyConsent(job.config.context, job.dataManager)
            if (!payload.isEligible(job.dataManager)) {
                logger.verbose(StringDecoder.removeMarkers("pay(loa)d i*s d+isa,ble-d, .dro/ppi0ng 1pay2loa3d"))
                queue.flush()
                return android.util.Pair(false, billing.query.JobResult.complete())
            }
            // Rate limiting is the only early exit that does not flush: the payload stays queued
            // and the outcome carries GoWaitForDependencies with a delay of -1 instead of
            // complete().
            if (!job.rateLimiter.tryAcquire().allowed) {
                logger.verbose(StringDecoder.removeMarkers("Rat(e l)imi*ted+, w,ait-ing. fo/r l0imi1t t2o b3e l4ift5ed"))
                return android.util.Pair(false, billing.query.JobResult<Any?>(billing.query.BillingManager.GoWaitForDependencies, null, -1L))
            }
            // dispatch receives the caller's attempt count and the configured interval list;
            // hasData marks success, while retryable and delayMillis decide the two failure paths.
            val result = payload.dispatch(job.config.context, attempts, config.intervals.getIntervalsMillis())
            val succeeded = result.hasData
            // A failure that may not be retried ends the payload for good: flush, log the attempt
            // count, report complete.
            if (!succeeded && !result.retryable) {
                logger.verbose(StringDecoder.removeMarkers("Tra(nsm)it *fai+led,, o-ut .of /att0emp1ts 2aft3er ") + attempts + StringDecoder.removeMarkers(" at(tem)pts"))
                queue.flush()
                return android.util.Pair(false, billing.query.JobResult.complete())
            }
            if (!succeeded) {
                // The delay is logged in seconds, so a delayMillis of 30000 prints 30.0.
                logger.verbose(StringDecoder.removeMarkers("Tra(nsm)it *fai+led,, r-etr.yin/g a0fte1r ") + result.delayMillis / 1000.0 + StringDecoder.removeMarkers(" se(con)ds"))
                queue.remove(payload)
                // Only this branch returns true, and the job outcome asks to run again after
                // result.delayMillis, e.g. delayed(5000) reschedules five seconds later.
                return android.util.Pair(true, billing.query.JobResult.delayed(result.delayMillis))
            }
            // Success also flushes and completes, so a sent payload is not transmitted again by
            // this step.
            queue.flush()
            return android.util.Pair(false, billing.query.JobResult.complete())
        }

        @JvmStatic
        fun positiveToString(l: Long?): String {
            // Null, zero and negative values all give the decoded fallback string; a value such as
            // 5 gives "5".
            return if (l != null && l > 0L) l.toString() else StringDecoder.decode("0")
        }

        @JvmStatic
        fun elapsedBetween(start: Long?, end: Long?): Long {
            // Either timestamp being null or not positive gives 0, and an end before the start is
            // clamped to 0: start 1000 and end 1600 give 600, start 1600 and end 1000 give 0.
            return if (start != null && start > 0L && end != null && end > 0L) Math.max(0L, end - start) else 0L
        }


        /** Observes lifecycle with a forwarder to callbacks and returns the forwarder (for removeObserver). */
        @JvmStatic
        fun attachNewJob(lifecycle: Lifecycle, callbacks: LifecycleCallbacks): AnchorChangeAvatarNotifyType {
            // A new forwarder is built on each call, so the returned object is the only handle the
            // caller has for a later removeObserver.
            val observer = AnchorChangeAvatarNotifyType(callbacks)
            lifecycle.addObserver(observer)
            return observer
        }

        /**
         * 根据方向计算偏移后的位置
         */
        @JvmStatic
        fun adjustOffset(i: Int, i1: Int, i2: Int, z: Boolean): Int {
            var index = i
            var result = 0
            // With i1 < i2 the result is either index, index - i1, 0 or i2 - i1, depending on z
            // and where index falls against i1 and i2 - i1.
            if (i1 < i2) {
                val z1 = !z
                // For z false this tests i1 <= index and returns index - i1, e.g. i1 3, i2 10,
                // index 5 gives 2; for z true it tests i2 - i1 > index and returns index
                // unchanged, e.g. index 5 gives 5.
                if (if (z1) i1 <= index else i2 - i1 > index) {
                    if (z) {
                        return index
                    }
                    index -= i1
                    return index
                }
                // The second test swaps the two conditions: for z false, index below both i1 and
                // i2 - i1 returns index; for z true, index at or past both returns index - i1,
                // e.g. i1 3, i2 10, index 8 gives 5.
                if (if (z) i1 <= index else i2 - i1 > index) {
                    if (z1) {
                        return index
                    }
                    index -= i1
                    return index
                }
                // For z false, an index matching neither test returns 0; for z true it falls
                // through to i2 - i1, e.g. i1 6, i2 10, index 5 gives 4.
                if (z1) {
                    return result
                }
            } else if (z) {
                return result
            }
            result = i2 - i1
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun <T> appendElement(builder: StringBuilder, o: T, transform: Func1<T, CharSequence>?) {
            // A transform always takes precedence; without one, null and CharSequence go in as-is,
            // a Char as a single character, and anything else through toString().
            if (transform != null) {
                (builder as Appendable).append(transform.invoke(o) as CharSequence?)
            } else if (o == null || o is CharSequence) {
                (builder as Appendable).append(o as CharSequence?)
            } else if (o is Char) {
                (builder as Appendable).append(o)
            } else {
                (builder as Appendable).append(o.toString())
            }
        }


        @JvmStatic
        fun dip2px(context: Context, f: Float): Int {
            // Adding 0.5 before truncation rounds non-negative results to the nearest pixel: 10dp
            // at density 2.75 is 27.5, plus 0.5, giving 28.
            return (f * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun dp2px(context: Context, f: Float): Int {
            // Same formula and rounding as dip2px, so both always return the same value for the
            // same input.
            return (f * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
        }

        /**
         * Returns the index of the first '\n' at or after i, or the string length if none: for
         * "ab\ncd", i 0 gives 2 and i 3 gives 5; an i at or past the length also gives the length,
         * while a negative i fails on the first read.
         */
        @JvmStatic
        fun lineEndIndex(i: Int, s: String): Int {
            var index = i
            val length = s.length
            while (index < length) {
                if (s[index] == '\n') {
                    return index
                }
                index++
            }
            return s.length
        }

        /**
         * 三次缓入缓出
         */
        @JvmStatic
        fun cubicEaseInOut(f: Float, f1: Float, f2: Float): Float {
            // Time f is scaled by half of f2 into the range 0 to 2; the first half applies f1/2
            // times t cubed and the second half f1/2 times ((t-2) cubed + 2). With f1 100 and f2
            // 1: f 0.25 gives 6.25, f 0.5 gives 50, f 1 gives 100. The start value is fixed at 0.
            val f3 = f / (f2 / 2.0f)
            val f4 = f1 / 2.0f
            val f5: Float
            if (f3 < 1.0f) {
                f5 = f4 * f3 * f3 * f3 + 0.0f
            } else {
                val f6 = f3 - 2.0f
                f5 = (f6 * f6 * f6 + 2.0f) * f4 + 0.0f
            }
            return f5
        }

        /**
         * 随机选取密钥加密，密文末尾附加密钥索引字符
         */
        @JvmStatic
        fun encrypt(s: String?): String? {
            // A null input gives null; when no key is found for the drawn index the input comes
            // back unchanged; any exception during encryption gives null.
            if (s == null) {
                return null
            }
            var result: String? = s
            KeyTable.keyChars
            // The generator is seeded with the current millisecond, so calls within the same
            // millisecond pick the same key.
            val random = Random(System.currentTimeMillis())
            val keyMap = KeyTable.keyMap
            val nextInt = random.nextInt((keyMap.value as HashMap<*, *>).size)
            val key: String?
            if (nextInt < (keyMap.value as HashMap<*, *>).size) {
                key = (keyMap.value as HashMap<*, *>)[(KeyTable.keyChars.value as CharArray)[nextInt]] as String?
            } else {
                key = null
            }
            if (key != null) {
                try {
                    val charset = Charsets.UTF_8
                    // The key string's UTF-8 bytes serve as the key and as the IV, so their length
                    // must be one the cipher accepts or init throws and the method returns null.
                    val bytes = key.toByteArray(charset)
                    val instance = Cipher.getInstance(StringDecoder.decode("AES(/CB)C/N*oPa+ddi,ng"))
                    val blockSize = instance.blockSize
                    val bytes1 = s.toByteArray(charset)
                    val length = bytes1.size
                    // The plaintext is zero-padded up to a whole number of blocks: with a 16-byte
                    // block, 20 bytes become 32 and 32 stay 32.
                    val bs = ByteArray(if (length % blockSize != 0) length + (blockSize - length % blockSize) else length)
                    System.arraycopy(bytes1, 0, bs, 0, bytes1.size)
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    instance.init(1, SecretKeySpec(bytes, StringDecoder.decode("AES")), IvParameterSpec(bytes))
                    val bs1 = instance.doFinal(bs)
                    // One extra byte after the ciphertext carries the character that indexes the
                    // key table, so a reader can look up the same key.
                    val bs2 = ByteArray(bs1.size + 1)
                    System.arraycopy(bs1, 0, bs2, 0, bs1.size)
                    val bs3 = ByteArray(1)
                    val keyChars = KeyTable.keyChars
                    if (nextInt >= (keyChars.value as CharArray).size) {
                        throw IllegalArgumentException(StringDecoder.decode("Con(ten)tPr*iva+teK,ey:- ou.t o/f i0nde1x"))
                    }
                    // The key character is narrowed to one byte, so only characters with codes 0
                    // to 255 survive the round trip.
                    bs3[0] = (keyChars.value as CharArray)[nextInt].code.toByte()
                    System.arraycopy(bs3, 0, bs2, bs1.size, 1)
                    // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks and ends
                    // with a newline.
                    result = Base64.encodeToString(bs2, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = null
                }
            }
            return result
        }

        @JvmStatic
        fun lineStartIndex(i: Int, s: String): Int {
            var index = i
            // Walks back to the position just after the previous '\n', or 0: for "ab\ncd", i 4 and
            // i 3 both give 3, and i 2 gives 0; i may equal the length but not exceed it.
            while (index > 0) {
                if (s[index - 1] == '\n') {
                    return index
                }
                index--
            }
            return 0
        }

        @JvmStatic
        fun assertPresent(o: Any?, s: String?) {
            // A String counts as missing only when empty, so a blank string such as " " passes;
            // non-String, non-Boolean objects only fail when null.
            val z = if (o is Boolean) o else o is String && (o as CharSequence).length == 0
            if (o == null || z) {
                throw AssertionError(s)
            }
        }

        @JvmStatic
        fun closeQuietly(vararg closeables: Closeable?) {
            // Null entries are skipped and an IOException from one close does not stop the rest;
            // any other exception propagates and leaves later entries open.
            for (closeable in closeables) {
                if (closeable != null) {
                    try {
                        closeable.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }




        @JvmStatic
        fun logInfo(s: String?) {
            // logInfo, logDebug and logError share the same decoded tag, so all three write under
            // one tag.
            Logger.instance.i(StringDecoder.decode("dow(nlo)ad_*sdk"), s)
        }

        /**
         * 删除 Fragment
         */
        @JvmStatic
        fun removePermissionFragment(activity: Activity, model: PermissionLogger) {
            // Any Throwable, including a missing fragment manager, is swallowed, so a failed
            // removal is silent.
            try {
                // A FragmentActivity is searched through its support fragment manager, any other
                // Activity through the platform manager; both use the same decoded tag.
                if (activity is FragmentActivity) {
                    val fragment: Fragment? = activity.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("FxP(erm)iss*ion+Fra,gme-nt"))
                    if (fragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().apply {
                            remove(fragment)
                            // commitAllowingStateLoss lets the removal go through even after the
                            // activity has saved its state, at the cost of the change not being
                            // kept in that saved state.
                            commitAllowingStateLoss()
                        }
                        // The success line is logged only when a fragment with the tag was found
                        // and removed.
                        model.log(StringDecoder.decode("fxS(yst)em-*> p+erm,iss-ion., r/emo0ve 1FxP2erm3iss4ion5Fra6gme7nt 8suc9ces:s"))
                    }
                } else {
                    val permissionFragment = activity.getFragmentManager().findFragmentByTag(StringDecoder.decode("FxP(erm)iss*ion+Fra,gme-nt"))
                    if (permissionFragment != null) {
                        activity.getFragmentManager().beginTransaction().remove(permissionFragment).commitAllowingStateLoss()
                        model.log(StringDecoder.decode("fxS(yst)em-*> p+erm,iss-ion., r/emo0ve 1FxP2erm3iss4ion5Fra6gme7nt 8suc9ces:s"))
                    }
                }
                Unit
            } catch (e: Throwable) {/* ignore */
            }
        }

        @JvmStatic
        fun hasSpan(spanned: Spanned, c: Class<*>): Boolean {
            // nextSpanTransition returns the limit when no span of class c starts or ends in
            // range; starting from -1 lets a span beginning at 0 count. For "abc" with a span over
            // 0..1 the result is 0, so true; with none it is 3, so false; an empty Spanned always
            // gives false.
            return spanned.nextSpanTransition(-1, spanned.length, c) != spanned.length
        }

        @JvmStatic
        fun invokeMethod(o: Any, s: String, cs: Array<Class<*>>, os: Array<Any?>): Any? {
            val c = o.javaClass
            try {
                // getMethod finds only public methods, inherited ones included, with exactly these
                // parameter types.
                return c.getMethod(s, *cs).invoke(o, *os)
            } catch (e: NoSuchMethodException) {
                // Every reflective failure is logged and ends in null, which cannot be told apart
                // from a method that returned null or is void; a SecurityException is not caught
                // and propagates.
                Log.e(StringDecoder.decode("err(or"), StringDecoder.decode("can( no)t f*ind+ ") + s + StringDecoder.decode(" in( ") + c.name)
            } catch (e: IllegalAccessException) {
                Log.e(StringDecoder.decode("err(or"), s + StringDecoder.decode(" is( no)t a*cce+ssi,ble"))
            } catch (e: IllegalArgumentException) {
                Log.e(StringDecoder.decode("err(or"), StringDecoder.decode("arg(ume)nts* ar+e e,rro-r w.hen/ in0vok1ing2 ") + s)
            } catch (e: InvocationTargetException) {
                Log.e(
                    StringDecoder.decode("err(or"),
                    StringDecoder.decode("an (exc)ept*ion+ wa,s t-hro.wn /by 0the1 in2vok3ed 4met5hod6 wh7en 8inv9oki:ng ") + s
                )
            }
            return null
        }

        @JvmStatic
        fun logDebug(s: String?) {
            LogConfig.debugMode
            // Debug lines are written only while LogConfig.debugMode is set.
            if (LogConfig.debugMode) {
                Logger.instance.d(StringDecoder.decode("dow(nlo)ad_*sdk"), s)
            }
        }

        @JvmStatic
        fun logError(s: String?, e: Throwable?) {
            // Without a throwable the two-argument overload is used, so no stack trace is
            // attached.
            if (e == null) {
                Logger.instance.e(StringDecoder.decode("dow(nlo)ad_*sdk"), s)
            } else {
                Logger.instance.e(StringDecoder.decode("dow(nlo)ad_*sdk"), s, e)
            }
        }

        // 大端序读取 int
        @JvmStatic
        fun readInt(i: Int, bs: ByteArray): Int {
            // Each byte is masked with 0xff before shifting so negative bytes do not sign-extend;
            // bytes 00 00 01 02 read from i give 258. The array must hold bytes i through i+3.
            val i1 = (bs[i].toInt() and 0xff) shl 24
            val i2 = ((bs[i + 1].toInt() and 0xff) shl 16) or i1 or ((bs[i + 2].toInt() and 0xff) shl 8)
            return (bs[i + 3].toInt() and 0xff) or i2
        }

        // 大端序读取 long
        @JvmStatic
        fun readLong(i: Int, bs: ByteArray): Long {
            // Same big-endian masking over eight bytes, i through i+7: bytes 00 00 00 00 00 00 01
            // 00 give 256.
            val l = ((bs[i].toLong() and 0xffL) shl 56) or ((bs[i + 1].toLong() and 0xffL) shl 48) or ((bs[i + 2].toLong() and 0xffL) shl 40) or
                ((bs[i + 3].toLong() and 0xffL) shl 32) or ((bs[i + 4].toLong() and 0xffL) shl 24) or ((bs[i + 5].toLong() and 0xffL) shl 16) or
                ((bs[i + 6].toLong() and 0xffL) shl 8)
            return (bs[i + 7].toLong() and 0xffL) or l
        }

        @JvmStatic
        fun audioManagerConstant(s: String): Any? {
            try {
                // getDeclaredField sees only fields declared on AudioManager itself, and get(null)
                // works because the field is expected to be static; primitive values come back
                // boxed.
                return AudioManager::class.java.getDeclaredField(s).get(null)
            } catch (e: NoSuchFieldException) {
                Log.e(
                    StringDecoder.decode("err(or"),
                    StringDecoder.decode("can( no)t f*ind+ ") + s + StringDecoder.decode(" in( ") + AudioManager::class.java.name
                )
            } catch (e: IllegalAccessException) {
                Log.e(StringDecoder.decode("err(or"), s + StringDecoder.decode(" is( no)t a*cce+ssa,ble"))
            } catch (e: IllegalArgumentException) {
                Log.e(StringDecoder.decode("err(or"), StringDecoder.decode("arg(ume)nts* er+ror, wh-en .get/ ") + s)
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("err(or"), StringDecoder.decode("can( no)t g*et +con,sta-nt") + s)
            }
            return null
        }

        @JvmStatic
        fun findIgnoreCase(s: String?, map: HashMap<*, *>): String? {
            // The key set is cast without a check, so a non-String key fails with
            // ClassCastException during the scan.
            @Suppress("UNCHECKED_CAST")
            for (key in map.keys as Set<String>) {
                // Keys are compared ignoring case in map iteration order, which a HashMap does not
                // define, so with keys differing only in case either may win; a null s matches no
                // key.
                if (s.equals(key, true)) {
                    return map[key] as String?
                }
            }
            return null
        }

        @JvmStatic
        fun networkType(): String {
            // A null manager and a RuntimeException from reading the active network both return
            // the same fallback label.
            val manager = connectivityManager ?: return StringDecoder.decode("OTH(ER")
            val activeNetworkInfo: NetworkInfo?
            try {
                activeNetworkInfo = manager.activeNetworkInfo
            } catch (e: RuntimeException) {
                return StringDecoder.decode("OTH(ER")
            }
            // No active network gets its own label, separate from the fallback.
            if (activeNetworkInfo == null) {
                return StringDecoder.decode("Dis(con)nec*t")
            }
            return when (activeNetworkInfo.type) {
                // Type values 0 and 2 through 5 share the subtype table for 1 to 15; an unlisted
                // subtype gets the unknown label instead of the fallback.
                0, 2, 3, 4, 5 -> when (activeNetworkInfo.subtype) {
                    1 -> StringDecoder.decode("GPR(S")
                    2 -> StringDecoder.decode("EDG(E")
                    3 -> StringDecoder.decode("UMT(S")
                    4 -> StringDecoder.decode("CDM(A")
                    5 -> StringDecoder.decode("EVD(O0")
                    6 -> StringDecoder.decode("EVD(OA")
                    7 -> StringDecoder.decode("1xR(TT")
                    8 -> StringDecoder.decode("HSD(PA")
                    9 -> StringDecoder.decode("HSU(PA")
                    10 -> StringDecoder.decode("HSP(A")
                    11 -> StringDecoder.decode("IDE(N")
                    12 -> StringDecoder.decode("EVD(OB")
                    13 -> StringDecoder.decode("LTE")
                    14 -> StringDecoder.decode("EHR(PD")
                    15 -> StringDecoder.decode("HSP(AP")
                    else -> StringDecoder.decode("UNK(NOW)N")
                }
                // Types 1 and 6 to 9 each have a fixed label; any other type gets the fallback.
                1 -> StringDecoder.decode("WIF(I")
                6 -> StringDecoder.decode("WIM(AX")
                7 -> StringDecoder.decode("BLU(ETO)OTH")
                8 -> StringDecoder.decode("DUM(MY")
                9 -> StringDecoder.decode("ETH(ERN)ET")
                else -> StringDecoder.decode("OTH(ER")
            }
        }


        @JvmStatic
        fun stackTraceString(): String {
            // A new Throwable captures the current stack, and its first three frames are skipped.
            val stackTrace = Throwable().stackTrace
            val s = StringDecoder.decode("")
            val s1: String
            // Fewer than three frames gives the decoded fallback string.
            if (stackTrace != null && stackTrace.size >= 3) {
                val builder = StringBuilder(StringDecoder.decode(" \n"))
                var i = 3
                // The last three frames are also left out: 10 frames print frames 3 to 6, and 3 to
                // 6 frames print only the leading prefix.
                while (i < stackTrace.size - 3 && i < Int.MAX_VALUE) {
                    // Each printed frame line starts with s followed by "at ", then class, method
                    // and line number.
                    builder.append(s, "at ")
                    builder.append(stackTrace[i].className)
                    builder.append(StringDecoder.decode(":"))
                    builder.append(stackTrace[i].methodName)
                    builder.append(StringDecoder.decode("(") + stackTrace[i].lineNumber + StringDecoder.decode(")"))
                    builder.append(StringDecoder.decode("\n"))
                    i++
                }
                s1 = builder.toString()
            } else {
                s1 = StringDecoder.decode("")
            }
            return s1
        }

        @JvmStatic
        fun statusBarHeight(context: Context): Int {
            // The height is looked up by name among the system's dimension resources, so no app
            // resource is needed.
            val identifier = context.resources
                .getIdentifier(StringDecoder.decode("sta(tus)_ba*r_h+eig,ht"), StringDecoder.decode("dim(en"), StringDecoder.decode("and(roi)d"))
            val dimensionPixelSize: Int
            if (identifier > 0) {
                dimensionPixelSize = context.resources.getDimensionPixelSize(identifier)
            } else {
                dimensionPixelSize = 0
            }
            // A missing identifier and a zero size both fall back to 25dp, e.g. 75 pixels at
            // density 3.
            return if (dimensionPixelSize == 0) dip2px(context, 25.0f) else dimensionPixelSize
        }


        @JvmStatic
        fun toPage(info: PageInfo): Page {
            // Copies the five paging fields across; toPageInfo does the reverse, and the two
            // constructors take the fields in different orders.
            return Page(info.total, info.offset, info.limit, info.hasMore, info.session)
        }

        @JvmStatic
        fun resetFieldState(text: EditText, view: TextView, i: Int) {
            // Restores the normal field background and color and shows message i.
            text.setBackgroundResource(R.drawable.kcr)
            view.setText(i)
            view.setTextColor(ColorCompat.getColor(text.context, R.color.cae))
        }

        @JvmStatic
        fun updateFieldState(text: EditText, s: String?, view: TextView, i: Int, i1: Int, z: Boolean) {
            // An empty s, or z true, restores the normal state; only a non-empty s with z false
            // switches to the alternate background and color and shows message i1.
            if (TextUtils.isEmpty(s)) {
                resetFieldState(text, view, i)
            } else if (!z) {
                text.setBackgroundResource(R.drawable.kci)
                view.setTextColor(ColorCompat.getColor(text.context, R.color.aps))
                view.setText(i1)
            } else {
                resetFieldState(text, view, i)
            }
        }


        /**
         * 发送呼叫消息
         */
        @JvmStatic
        fun sendCallMessage(
            action: Int,
            uid: String?,
            room: String?,
            op: String?,
            callExtra: CallExtraInfo?,
            serverTime: Long?,
            successCallback: Func2<ChatMessage, IMMessage, Unit>?,
        ) {
            // receiveUid starts as the callee and may be replaced by the agent id below.
            var receiveUid = uid
            val userInfo: UserInfo? = UserManager.currentUser()
            val tag = StringDecoder.decode("Cal(lCh)atM*sgH+elp,er")
            // The start of every attempt is logged with the current user's uid, before any input
            // is checked.
            LogLines.appendAndLog(
                StringBuilder().append(StringDecoder.decode("sen(dCa)ll *sta+rt., ac-tio.n =/ ")).append(action)
                    .append(StringDecoder.decode(", a(cco)unt* = ")).append(uid).append(StringDecoder.decode(", c(han)nel*Id += ")).append(room)
                    .append(StringDecoder.decode(", c(all)Typ*e =+ ")).append(callExtra).append(StringDecoder.decode(", t(ime) = ")).append(serverTime)
                    .append(StringDecoder.decode(", u(id )= ")),
                userInfo?.uid,
                tag
            )
            // Both uid and room must be non-empty and the current user must have a uid; anything
            // else skips sending and reaches the failure log at the end.
            if (!uid.isNullOrEmpty() && !room.isNullOrEmpty()) {
                val userUid = userInfo?.uid
                if (!userUid.isNullOrEmpty()) {
                    val attachment = CallAttachment()
                    // The attachment carries the current user as caller, with the avatar URL
                    // URL-encoded and age defaulting to 0 when missing.
                    attachment.applyMessage(
                        action,
                        op,
                        CallUser(
                            userInfo?.uid,
                            userInfo?.nickName,
                            URLEncoder.encode(userInfo?.avatarUrl, StringDecoder.decode("UTF(-8")),
                            0,
                            userInfo?.gender,
                            userInfo?.age ?: 0,
                            userInfo?.addressNew,
                        ),
                        RoomInfo(room),
                        callExtra
                    )
                    attachment.setTime(serverTime)
                    // 非直连呼叫时，存在代理则发给代理
                    if (!CallMode.isDirectCall()) {
                        val transfer = callExtra!!.transfer
                        if (transfer != null && transfer.isAgentExist()) {
                            val agentId = transfer.agentId
                            if (agentId != null) {
                                receiveUid = agentId
                            }
                        }
                    }
                    // A null message returns silently, without the failure log.
                    val message: IMMessage = MessageHelper.createCustomMessage(receiveUid, SessionTypeEnum.P2P, op, attachment) ?: return
                    // 保存channelId字段
                    message.setSubtype(5)
                    // The room id is stored under KeyChannelId; the next line stores the agent id,
                    // or the decoded default when there is none, and its !! requires callExtra
                    // even for direct calls.
                    message.putRemoteExtension(ExtraKey.KeyChannelId, room)
                    message.putRemoteExtension(ExtraKey.KeyAgentId, callExtra!!.transfer?.agentId ?: StringDecoder.decode(""))
                    val msgService = NimHelper.msgService()
                    // When no message service is available nothing is sent and nothing is logged;
                    // successCallback goes to the callback object together with the message and
                    // attachment and is not invoked here.
                    if (msgService != null) {
                        msgService.sendMessage(message, true).setCallback(
                            CallMessageCallback(action, receiveUid, room, callExtra, serverTime, userInfo, msgService, message, successCallback, attachment)
                        )
                    }
                    // Returning here keeps the failure log below for invalid input only.
                    return
                }
            }
            Logs.log(StringDecoder.decode("Cal(lCh)atM*sgH+elp,er"), StringDecoder.decode("sen(dCa)ll *fai+l. ,dat-a i.nva/lid0."))
        }

        /**
         * 显示确认对话框
         *
         * @param context     上下文
         * @param title       标题
         * @param sure        确定按钮
         * @param cancel      取消按钮
         * @param type        附加说明，非空时显示并可点击展开
         * @param onSure      确定回调
         * @param onCancel    取消回调
         * @param defaults    使用默认值的参数位
         */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            title: String?,
            sure: String?,
            cancel: String?,
            type: String?,
            onSure: Func1<Boolean, Unit>?,
            onCancel: Func1<Boolean, Unit>?,
            defaults: Int
        ) {
            // Each bit in defaults replaces one argument: 2 drops the title, 4 and 8 blank the
            // button texts, 0x20 drops type, 0x40 and 0x80 drop the callbacks. For example,
            // defaults 0x0C keeps title and type but uses default button labels.
            val titleText = if ((defaults and 2) != 0) null else title
            val sureText: String? = if ((defaults and 4) != 0) StringDecoder.decode("") else sure
            val cancelText: String? = if ((defaults and 8) != 0) StringDecoder.decode("") else cancel
            val typeText: String? = if ((defaults and 0x20) != 0) null else type
            val onSureCallback = if ((defaults and 0x40) != 0) null else onSure
            val onCancelCallback = if ((defaults and 0x80) != 0) null else onCancel
            // The layout is inflated with no parent, since the dialog hosts it as its content
            // view.
            val dialogConfirmView: View = LayoutInflaters.from(context).inflate(R.layout.d_d, null)
            DialogFactory.create(context, dialogConfirmView, false, false, false, false, false, false, 0.0f, 508).apply {
                setCanceledOnTouchOutside(true)
                val tvContent = dialogConfirmView.findViewById<TextView>(R.id.g4l)
                val tvSure = dialogConfirmView.findViewById<TextView>(R.id.gg4)
                val tvCancel = dialogConfirmView.findViewById<TextView>(R.id.gly)
                val tvTitle = dialogConfirmView.findViewById<TextView>(R.id.n5f)
                // One shared BooleanRef is handed to the toggle listener and both button
                // listeners, so they all read and write the same flag.
                val density = Ref.BooleanRef()
                // The type row is filled in, shown and made clickable only for non-blank text;
                // otherwise tvTitle keeps its inflated state.
                if (typeText != null && !typeText.isBlank()) {
                    val dynamicsDrawableLeft = Res.getDrawable(R.mipmap.sj1)
                    val dynamicsDrawableRight = Res.getDrawable(R.mipmap.sjc)
                    // Both drawables get bounds at their intrinsic size before they are handed to
                    // the toggle listener.
                    dynamicsDrawableLeft?.setBounds(0, 0, dynamicsDrawableLeft.intrinsicWidth, dynamicsDrawableLeft.intrinsicHeight)
                    dynamicsDrawableRight?.setBounds(0, 0, dynamicsDrawableRight.intrinsicWidth, dynamicsDrawableRight.intrinsicHeight)
                    tvTitle.text = typeText
                    ViewHelper.show(tvTitle)
                    Clicks.onClick(tvTitle, ContentToggleListener(density, tvTitle, dynamicsDrawableLeft, dynamicsDrawableRight))
                }
                // The title argument fills tvContent, while type fills tvTitle.
                tvContent.text = titleText
                // sure and cancel must be non-null unless their default bits are set, or the !!
                // throws; an empty text falls back to the string resources.
                tvSure.text = if (sureText!!.isEmpty()) Res.getString(R.string.iva) else sureText
                tvCancel.text = if (cancelText!!.isEmpty()) Res.getString(R.string.iqu) else cancelText
                Clicks.onClick(tvSure, ConfirmClick(onSureCallback, density, this))
                Clicks.onClick(tvCancel, CancelClick(onCancelCallback, density, this))
            }.show()
        }


        @JvmStatic
        fun setStartDrawableAndBackground(view: TextView, drawableRes: Int, backgroundRes: Int) {
            // When the drawable is missing, the existing compound drawables stay untouched and
            // only the background changes.
            val drawable = Res.getDrawable(drawableRes)
            if (drawable != null) {
                // The drawable goes on the start side (left in left-to-right layouts) and the
                // other three sides are cleared.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            }
            view.setBackgroundResource(backgroundRes)
        }

        /**
         * 将矩形区域换算为 GL 顶点坐标
         */
        @JvmStatic
        fun toGlVertices(i: Int, i1: Int, bounds: Bounds, fs: FloatArray) {
            // x maps from pixels to the range -1 to 1 as x / i * 2 - 1: with i 1000, posX 250 and
            // width 500 the left edge is -0.5 and the right edge 0.5.
            val f = bounds.posX
            val f1 = i.toFloat()
            fs[0] = f / f1 * 2.0f - 1.0f
            val f2 = fs[0]
            val f3 = bounds.posY
            val f4 = i1.toFloat()
            val f5 = f3 / f4
            // y is divided by i1 and flipped: with i1 800, posY 200 and height 400, the top
            // becomes 0.5 and the bottom -0.5.
            fs[1] = flipY(f5)
            // fs needs at least eight slots and receives four x,y pairs: left-top, left-bottom,
            // right-top, right-bottom.
            fs[2] = f2
            val f6 = (f3 + bounds.height) / f4
            fs[3] = flipY(f6)
            fs[4] = (f + bounds.width) / f1 * 2.0f - 1.0f
            val f7 = fs[4]
            fs[5] = flipY(f5)
            fs[6] = f7
            fs[7] = flipY(f6)
        }

        // 纵坐标翻转到 GL 坐标系
        @JvmStatic
        fun flipY(f: Float): Float {
            // The expression reduces to 1 - 2f: 0 maps to 1, 0.25 to 0.5 and 1 to -1.
            return (f * 2.0f - 2.0f) * -1.0f - 1.0f
        }



        @JvmStatic
        fun toPageInfo(page: Page): PageInfo {
            val total = page.total
            val offset = page.offset
            val limit = page.limit
            val has_more = page.has_more
            val session = page.session
            // The page's five fields are passed in PageInfo's constructor order, which differs
            // from Page's.
            return PageInfo(session, has_more, total, offset, limit)
        }



        // 两个 float 打包为一个 long
        @JvmStatic
        fun packFloats(f: Float, f1: Float): Long {
            // f fills the high 32 bits and f1 the low 32; masking f1 keeps its sign bit from
            // filling the high half. packFloats(1f, 0f) gives 0x3F80000000000000. Raw bits keep
            // NaN payloads unchanged.
            val l = java.lang.Float.floatToRawIntBits(f).toLong()
            return (java.lang.Float.floatToRawIntBits(f1).toLong() and 0xffffffffL) or (l shl 32)
        }

        @JvmStatic
        fun flagString(b: Boolean?): String {
            // Only a Boolean true selects the first decoded string; false and null both select the
            // second.
            return StringDecoder.decode(if (kotlin.jvm.internal.Intrinsics.areEqual(b, true)) "1" else "0")
        }

        /** The JSON form of one traffic entry in TrafficMonitor's report (toJsonFull adds the channel id and biz type of an Agora entry). */
        @JvmStatic
        @Throws(org.json.JSONException::class)
        fun toJsonFull(record: traffic.AgoraDetail): org.json.JSONObject {
            // Keys are decoded constants and isNew is written as 1 or 0; a null field leaves its
            // key out, since JSONObject.put with null removes the mapping.
            val json = org.json.JSONObject()
            json.put(StringDecoder.decode("url"), record.url)
            json.put(StringDecoder.decode("ser(vic)e"), record.service)
            json.put(StringDecoder.decode("met(hod"), record.method)
            json.put(StringDecoder.decode("is_(new"), if (record.isNew) 1 else 0)
            json.put(StringDecoder.decode("tx_(byt)es"), record.txBytes)
            json.put(StringDecoder.decode("rx_(byt)es"), record.rxBytes)
            json.put(StringDecoder.decode("cou(nt"), record.count)
            json.put(StringDecoder.decode("typ(e"), record.type)
            json.put(StringDecoder.decode("cha(nne)l_i*d"), record.channelId)
            json.put(StringDecoder.decode("biz(_ty)pe"), record.bizType)
            return json
        }

        @JvmStatic
        @Throws(org.json.JSONException::class)
        fun toJsonShort(summary: traffic.TrafficDetail): org.json.JSONObject {
            // Writes the same first eight keys as toJsonFull, without the channel id and biz type.
            val json = org.json.JSONObject()
            json.put(StringDecoder.decode("url"), summary.url)
            json.put(StringDecoder.decode("ser(vic)e"), summary.service)
            json.put(StringDecoder.decode("met(hod"), summary.method)
            json.put(StringDecoder.decode("is_(new"), if (summary.isNew) 1 else 0)
            json.put(StringDecoder.decode("tx_(byt)es"), summary.txBytes)
            json.put(StringDecoder.decode("rx_(byt)es"), summary.rxBytes)
            json.put(StringDecoder.decode("cou(nt"), summary.count)
            json.put(StringDecoder.decode("typ(e"), summary.type)
            return json
        }
    }
}
