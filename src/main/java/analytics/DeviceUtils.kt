/*
 * Gathers device, install and hardware details into a string map, and offers gzip helpers that
 * turn failures into null instead of throwing. It also starts a gated request coroutine, sends an
 * update action through a builder looked up by name, and resolves locales as the LocaleResolver.
 * The object holds no state that its methods share; each call builds its result from the
 * collaborators it reads at that moment. Most string literals pass through removeMarkers before
 * use, so the text in the source differs from the key or path used at run time.
 */
package analytics

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import app.api4.ParamsBuilder
import app.call3.EntryPoint
import app.call3.FollowType
import app.call3.UserGateCheck
import app.decor.PersonalDecorationsManager
import app.device4.CountryDetector
import app.device4.InstallerDetector
import app.di3.ServiceLocator
import app.locale.LocaleItem
import app.locale.LocaleResolver
import app.locale.LocaleResult
import app.locator.ResourceHelper
import app.share.ShareUtils
import app.text.AppHelper
import app.userinfo.ActivationDataStore
import app.util.StringUtils2
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import app.text.removeMarkers
import textutil.StringBuilders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object DeviceUtils : LocaleResolver {

    @JvmField
    var lastSyncTime: Long = 0

    @JvmField
    var contextRef: WeakReference<Any>? = null

    @JvmStatic
    fun startRequest(
        context: Context,
        requestKey: String,
        followType: FollowType,
        value1: String? = null,
        value2: String? = null,
        entryPoint: EntryPoint? = null
    ) {
        // Returns at once and does not wait: the UserGateCheck instance is cast to a suspend block
        // and launched in a new Main-dispatcher scope. Note that its constructor order (context,
        // followType, entryPoint, requestKey, value1, value2, null) differs from this method's
        // parameter order.
        CoroutineScope(Dispatchers.Main).launch(
            block = UserGateCheck(context, followType, entryPoint, requestKey, value1, value2, null) as suspend CoroutineScope.() -> Unit
        )
    }

    @JvmStatic
    fun reportUpdateAction(action: String) {
        // The lookup result is cast, so a different registered type throws ClassCastException.
        // send() comes only after both values are put.
        val params = ServiceLocator.lookup("upd(ate)r_c*lic+k".removeMarkers()) as ParamsBuilder
        params.put("act".removeMarkers(), action)
        // The second value is a fixed literal, so only the first value varies between calls.
        params.put("pkg(_fr)om".removeMarkers(), "gp".removeMarkers())
        params.send()
    }

    @JvmStatic
    fun compress(data: ByteArray): ByteArray? {
        val output = ByteArrayOutputStream()
        val gzipStream: OutputStream
        return try {
            gzipStream = GZIPOutputStream(output)
            gzipStream.write(data)
            // Closing the GZIPOutputStream before toByteArray is what writes the gzip trailer;
            // reading the buffer earlier would give an incomplete stream. An IOException here
            // yields null, not a partial array.
            gzipStream.close()
            output.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun decompress(data: ByteArray?): ByteArray? {
        if (data == null || data.isEmpty()) return null
        return try {
            val output = ByteArrayOutputStream()
            val bis = ByteArrayInputStream(data)
            var gzipIn: GZIPInputStream? = null
            try {
                // GZIP header magic (0x8B1F); anything else is returned unchanged
                val magic = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)
                if (magic != 35615) data
                else {
                    gzipIn = GZIPInputStream(bis)
                    val buffer = ByteArray(256)
                    var offset: Int
                    // read returns -1 at end of stream, which ends the loop. Each pass copies only
                    // the offset bytes actually read out of the 256-byte buffer.
                    while (gzipIn.read(buffer).also { offset = it } >= 0) {
                        output.write(buffer, 0, offset)
                    }
                    output.toByteArray()
                }
            } finally {
                // All three streams are closed on both paths, including the pass-through path
                // where gzipIn is still null.
                ShareUtils.closeQuietly(output)
                ShareUtils.closeQuietly(gzipIn)
                ShareUtils.closeQuietly(bis)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun decompressToString(encoding: String, compressed: ByteArray?): String? {
        if (compressed == null || compressed.isEmpty()) return null
        val output = ByteArrayOutputStream()
        val bis = ByteArrayInputStream(compressed)
        var gzipIn: GZIPInputStream? = null
        return try {
            // Unlike decompress, there is no magic check here. Input that is not gzip throws from
            // the GZIPInputStream constructor, and the catch returns null.
            gzipIn = GZIPInputStream(bis)
            val buffer = ByteArray(256)
            var offset: Int
            while (gzipIn.read(buffer).also { offset = it } >= 0) {
                output.write(buffer, 0, offset)
            }
            gzipIn.close()
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also yields null.
            output.toString(encoding)
        } catch (e: IOException) {
            ShareUtils.closeQuietly(gzipIn)
            ShareUtils.closeQuietly(bis)
            ShareUtils.closeQuietly(output)
            null
        }
    }

    @JvmStatic
    val personalDecorations: PersonalDecorationsData?
        get() {
            val data = PersonalDecorationsManager().personalDecorations ?: return null
            // The copy passes null for the first and third fields and keeps only the chat frame.
            // The getter returns null both when the manager has no data and when the chat frame is
            // null.
            return data.copy(null, data.getChatFrame(), null).takeIf { it.getChatFrame() != null }
        }

    @JvmStatic
    fun collectDeviceInfo(): HashMap<String, String> {
        val info = HashMap<String, String>()

        val updater = ActivationDataStore.instance.updaterLicense
        val value = ActivationDataStore.instance.licenseValue
        val idKey = "di".removeMarkers()
        val cachedUpdater = ResourceHelper.getCachedValue(updater)
        val cachedValue = ResourceHelper.getCachedValue(value)
        val aidParam = ResourceHelper.buildQueryParam("aid".removeMarkers(), cachedUpdater)
        // If the first query param is empty, only the second is used. Otherwise the two are joined
        // through StringBuilders.withSeparator with ','. The joined string is looked up again in
        // the cache before it is stored.
        val idParams = if (TextUtils.isEmpty(aidParam)) {
            ResourceHelper.buildQueryParam("gai(d".removeMarkers(), cachedValue)
        } else {
            StringBuilders.withSeparator(aidParam, ',')
                .append(ResourceHelper.buildQueryParam("gai(d".removeMarkers(), cachedValue))
                .toString()
        }
        info[idKey] = if (!TextUtils.isEmpty(idParams)) {
            ResourceHelper.getCachedValue(idParams)
        } else {
            "".removeMarkers()
        }

        info["sw".removeMarkers()] = AppHelper.getScreenWidth(ShareUtils.getAppContext()).toString()
        info["sh".removeMarkers()] = AppHelper.getScreenHeight(ShareUtils.getAppContext()).toString()

        val attr = "cpu".removeMarkers()
        var cpuValue: String? = null
        var reader: FileReader? = null
        var buffered: BufferedReader? = null
        try {
            val cpuInfo = "/pr(oc/)cpu*inf+o"
            reader = FileReader(cpuInfo.removeMarkers())
            buffered = BufferedReader(reader)
            val fullContent = buffered.readLine()
            val pattern = Pattern.compile(":\\s(+".removeMarkers())
            // Splitting with limit 2 keeps everything after the first pattern match as one piece,
            // and index 1 takes that piece from the first line only. Only IOException is caught
            // here, and a failure leaves cpuValue null, which is stored as the marked empty
            // string.
            cpuValue = fullContent.split(pattern, 2).toTypedArray()[1]
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                buffered?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        info[attr] = cpuValue ?: "".removeMarkers()

        val cpuFreqKey = "cpu(f".removeMarkers()
        val freqPath = "/sy(s/d)evi*ces+/sy,ste-m/c.pu//cpu00/c1puf2req3/cp4uin5fo_6max7_fr8eq"
        var freqValue = 0
        var freqReader: FileReader? = null
        var freqBuffered: BufferedReader? = null
        try {
            freqReader = FileReader(freqPath.removeMarkers())
            freqBuffered = BufferedReader(freqReader)
            val line = freqBuffered.readLine()
            // strip characters <= ' ' from both ends
            var start = 0
            var end = line.length - 1
            var trimming = false
            while (start <= end) {
                val char = if (!trimming) line[start] else line[end]
                val isSpace = char <= ' '
                if (!trimming) {
                    if (!isSpace) trimming = true else start++
                } else {
                    if (!isSpace) break
                    end--
                }
            }
            freqValue = Integer.parseInt(line.subSequence(start, end + 1).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                freqReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                freqBuffered?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The raw number is divided by 1000 with integer division, for example 1800000 becomes
        // "1800". Any failure above leaves freqValue at 0, so "0" is stored.
        info[cpuFreqKey] = (freqValue / 1000).toString()

        val ramKey = "ram".removeMarkers()
        val memInfo = "/pr(oc/)mem*inf+o".removeMarkers()
        var memValue: String? = null
        try {
            val memReader = FileReader(memInfo)
            val memBuffered = BufferedReader(memReader, 8192)
            // The pattern splits the first line into pieces, and index 1 is taken as the number.
            // Any exception, including a missing piece, leaves memValue null.
            memValue = Pattern.compile("[^0(-9])+".removeMarkers()).split(memBuffered.readLine())[1]
            memBuffered.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The value is divided by 1024 and rounded up. For example, "3882000" becomes 3791.02...,
        // which rounds up to 3792. A null value gives 0, and a non-numeric value would throw from
        // toFloat outside the try.
        val memMB = memValue?.let { Math.ceil(it.toFloat() / 1024.0).toInt() } ?: 0
        info[ramKey] = memMB.toString()

        val brdKey = "brd".removeMarkers()
        info[brdKey] = Build.BRAND.trim()
        info["mod".removeMarkers()] = Build.MODEL.trim()
        val pkgKey = "pkg".removeMarkers()
        info[pkgKey] = ShareUtils.getAppContext().packageName ?: "".removeMarkers()
        info["las(tve)r".removeMarkers()] = ActivationDataStore.instance.lastVersion
        info["fst(ope)n".removeMarkers()] = ActivationDataStore.instance.versionCode.toString()
        info["ins(tin)fo".removeMarkers()] = ActivationDataStore.instance.installInfo
        info["sub".removeMarkers()] = ActivationDataStore.instance.appVersion
        val installTimeKey = "ins(tti)me".removeMarkers()
        info[installTimeKey] = ActivationDataStore.instance.installTime.toString()
        val whoKey = "who".removeMarkers()
        info[whoKey] = ActivationDataStore.instance.who.toString()

        val simKey = "sim(_co)unt*ry".removeMarkers()
        val context = ShareUtils.getAppContext()
        // The lookup holds the CountryDetector.INSTANCE lock. A non-empty ISO code is upper-cased
        // with the default locale and returned from the block. An empty code, a null code or an
        // exception falls through to the marked empty string.
        val simCountry: String = synchronized(CountryDetector.INSTANCE) {
            try {
                val simIso = (context.getSystemService("pho(ne".removeMarkers()) as TelephonyManager)
                    .simCountryIso
                if (!StringUtils2.isNullOrEmpty(simIso)) {
                    return@synchronized simIso.uppercase(Locale.getDefault())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "".removeMarkers()
        }
        info[simKey] = simCountry

        val stoKey = "sto(re_)fro*m".removeMarkers()
        // The value comes straight from InstallerDetector, with no empty-string fallback like the
        // one used for the package name.
        info[stoKey] = InstallerDetector.getInstallerPackage(ShareUtils.getAppContext())
        return info
    }

    override fun parseLocale(locale: String): Locale {
        val result = Locale.forLanguageTag(locale)
        // Locale.forLanguageTag does not throw on ill-formed input. Instead it yields the
        // undetermined locale, whose tag is "und". That case is only logged, and the undetermined
        // locale is still returned.
        if (result.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag " +
                        locale +
                        " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'."
            )
        }
        return result
    }

    /**
     * The list is built fresh on each call, so it reflects the default locale at call time. It
     * holds exactly one item and cannot be modified.
     */
    override fun getCropRegion(): LocaleResult =
        LocaleResult(Collections.singletonList(LocaleItem(Locale.getDefault())))
}
