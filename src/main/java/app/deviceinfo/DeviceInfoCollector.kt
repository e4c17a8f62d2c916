/*
 * Builds the parameter map attached to log reports. It keeps a cached set of base entries and adds
 * per-call values from a registered DeviceInfo2 service and, when it is set, from the network
 * configuration. The application context and the service are each resolved once, lazily, through
 * RalraTia under the same key. The context must resolve or an IllegalStateException is thrown,
 * while a missing service only drops the service-backed entries. buildParams refills the base
 * entries at most three times while there are fewer than 12 of them, then copies them and adds the
 * per-call values. extendedParams layers the network state's values on top of that.
 */
package app.deviceinfo

import analytics.SessionHelper
import android.os.Build
import android.telephony.TelephonyManager
import app.api4.ApplicationProvider
import app.api4.DeviceInfo2
import app.config3.NetworkConfig
import app.report2.NetConfig
import app.device5.AppInfo
import app.device5.HarmonyOsUtil
import app.device5.LocaleUtils
import app.device5.NetworkUtil2
import app.locale.lowerKey
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import java.util.Locale
import java.util.UUID

@Suppress("UNNECESSARY_SAFE_CALL")
object DeviceInfoCollector {

    /**
     * When null, getNetworkInfo throws, the host base entry is stored as null, the bucket comes
     * from the service's session id, and extendedParams returns plain buildParams.
     */
    internal var networkInfo: NetworkConfig? = null

    /**
     * The log report's settings, set by LaunchHelper.initLogConfig before it calls
     * [setAppContext]; the report timer and the crash watch read it back.
     */
    lateinit var netConfig: NetConfig
    var enabled = false
    /**
     * These entries are shared by every call. fillBaseParams fills them and buildParams copies
     * them, never handing out this map. A key with a null value still counts toward its size.
     */
    private val baseParams = HashMap<String, String?>()
    /**
     * Counts refills, so a device that never yields 12 base entries is refilled at most three
     * times over the object's life.
     */
    private var retryCount = 0
    /**
     * Reset to 0 at the start of each fillBaseParams run and advanced after each step, so it ends
     * at the number of steps passed.
     */
    private var step = 0
    /**
     * -1 means no bucket could be derived, and any other value lies in 0..99. Once set, it keeps
     * its value across refills, even if both sources later vanish.
     */
    private var bucket = -1

    /**
     * Kotlin's lazy stores nothing when its initializer throws, so a failed resolution is retried
     * on the next read of context.
     */
    private val contextHolder = lazy {
        val key = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            // Cached instance first, otherwise instantiate the registered class and cache it
            var instance = ralraTia.`is`()?.iZ(ApplicationProvider::class.java, key) as? ApplicationProvider
            if (instance == null) {
                // This lookup gives a class, not an instance, so the class is created through its
                // no-arg constructor. Any reflection failure lands in the catch below.
                val serviceClass = ralraTia.n0().iZ(ApplicationProvider::class.java, key) as Class<*>?
                instance = serviceClass?.newInstance() as? ApplicationProvider
                if (instance != null) {
                    ralraTia.`is`()?.c1(ApplicationProvider::class.java, key, instance)
                }
            }
            provider = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        (provider ?: throw IllegalStateException(
            "Nee(d i)mpl* ${ApplicationProvider::class.java} in(ter)fac*e"
        )).application
    }
    private val context by contextHolder

    /**
     * Unlike the context, a missing DeviceInfo2 yields null rather than an exception. lazy caches
     * that null, so the lookup is not retried.
     */
    private val serviceHolder = lazy {
        val key = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var deviceInfo: DeviceInfo2? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            // Cached instance first, otherwise instantiate the registered class and cache it
            var instance = ralraTia.`is`()?.iZ(DeviceInfo2::class.java, key) as? DeviceInfo2
            if (instance == null) {
                val serviceClass = ralraTia.n0().iZ(DeviceInfo2::class.java, key) as Class<*>?
                instance = serviceClass?.newInstance() as? DeviceInfo2
                if (instance != null) {
                    ralraTia.`is`()?.c1(DeviceInfo2::class.java, key, instance)
                }
            }
            deviceInfo = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        deviceInfo
    }
    private val service by serviceHolder

    /**
     * Resolves the application context now (from the ApplicationProvider service), so that the
     * base parameters and the device info collected after LaunchHelper.initLogConfig have it.
     */
    fun setAppContext() {
        contextHolder.value
    }

    /**
     * The device info collection LaunchHelper.initLogConfig runs off the main thread a second
     * after start: completes the base parameters when fewer than the 12 entries a full run gives
     * were collected (as [buildParams] does, within its three tries) and returns the full map.
     */
    fun collectDeviceInfo(): HashMap<String, String?> = buildParams()

    /**
     * Java callers can call this as a static method, without going through INSTANCE.
     */
    @JvmStatic
    fun getNetworkInfo(): NetworkConfig {
        return networkInfo ?: throw IllegalStateException(
            AppHelper.removeMarkers("Nee(d C)all* Ne+two,rkM-ana.ger/ in0itN1etw2ork3 fi4rst")
        )
    }

    /**
     * Each read calls clear() before building and reset() after reading token, host and path.
     * Headers are read after reset() and, through putAll, override any entry with the same key.
     */
    val extendedParams: HashMap<String, String?>
        get() {
            val netResp = networkInfo
            if (netResp != null) {
                val netState = netResp.state
                if (netState != null) {
                    netState.clear()
                    val params = buildParams()
                    val token = netState.token
                    // A null or blank token, host or path leaves the map from buildParams as it
                    // is.
                    if (token != null && !token.isBlank()) {
                        params[AppHelper.removeMarkers("ala(n")] = token.lowerKey
                    }
                    val host = netState.host
                    if (host != null && !host.isBlank()) {
                        params[AppHelper.removeMarkers("lan")] = host.lowerKey
                    }
                    val path = netState.path
                    if (path != null && !path.isBlank()) {
                        params[AppHelper.removeMarkers("reg")] = path
                    }
                    netState.reset()
                    val headers = netState.headers
                    if (headers != null) params.putAll(headers)
                    return params
                }
            }
            return buildParams()
        }

    private fun buildParams(): HashMap<String, String?> {
        // Example: a first call with 11 entries refills (retryCount 1). If the map is still short,
        // the next two calls refill as well, and from the fourth call on the cached entries are
        // used as they are.
        if (retryCount < 3 && baseParams.size < 12) {
            retryCount++
            fillBaseParams()
        }
        // Each call gets a fresh copy, so the per-call keys added below never reach baseParams.
        val params = HashMap<String, String?>(baseParams)
        params[AppHelper.removeMarkers("uui(d")] = UUID.randomUUID().toString()
        params[AppHelper.removeMarkers("net")] = NetworkUtil2.getNetworkType(context)
        // Without the service the map stops here, lacking the service-backed keys and the label or
        // device-id entry.
        val svc = service ?: return params

        params[AppHelper.removeMarkers("sid")] = svc.sessionId
        params[AppHelper.removeMarkers("did")] = svc.deviceModel
        params[AppHelper.removeMarkers("aid")] = svc.language
        params[AppHelper.removeMarkers("gai(d")] = svc.channel
        params[AppHelper.removeMarkers("cha")] = svc.appName
        params[AppHelper.removeMarkers("sub")] = svc.appVersion
        params[AppHelper.removeMarkers("abs(lot")] = svc.country
        // The same marked key is written in fillBaseParams, so the label, or else the upper-cased
        // device id, replaces the base country value in the returned map. A null device id stores
        // null.
        if (networkInfo != null && !networkInfo!!.label!!.isBlank()) {
            params[AppHelper.removeMarkers("cou")] = networkInfo!!.label!!.uppercase(Locale.ROOT)
        } else {
            params[AppHelper.removeMarkers("cou")] = service?.deviceId?.uppercase(Locale.ROOT)
        }
        return params
    }

    /**
     * Synchronized on the object, so two refills cannot interleave. Each run overwrites keys in
     * place rather than clearing the map first.
     */
    @Synchronized
    fun fillBaseParams() {
        step = 0
        baseParams[AppHelper.removeMarkers("anm")] = networkInfo?.host
        step++
        baseParams[AppHelper.removeMarkers("ver")] = AppInfo.getVersionName(context)
        step++
        baseParams[AppHelper.removeMarkers("ver(c")] = AppInfo.getVersionCode(context).toString()
        step++
        baseParams[AppHelper.removeMarkers("cou")] =
            SessionHelper.getCountryCode(context).uppercase(Locale.ROOT)
        step++
        baseParams[AppHelper.removeMarkers("sla(n")] =
            LocaleUtils.getLocaleTag(LocaleUtils.getCurrentLocale()).lowerKey
        step++
        // Platform: HarmonyOS (with its version) or Android
        if (HarmonyOsUtil.isHarmonyOs()) {
            // The version key is added only on HarmonyOS, so a full run there gives one more base
            // entry than on Android.
            baseParams[AppHelper.removeMarkers("pf")] = AppHelper.removeMarkers("har(mon)y")
            baseParams[AppHelper.removeMarkers("ose(x")] = HarmonyOsUtil.getHarmonyVersion()
        } else {
            baseParams[AppHelper.removeMarkers("pf")] = AppHelper.removeMarkers("and(roi)d")
        }
        step++
        baseParams[AppHelper.removeMarkers("os")] = Build.VERSION.SDK_INT.toString()
        step++
        baseParams[AppHelper.removeMarkers("brd")] = Build.BRAND.trim()
        step++
        baseParams[AppHelper.removeMarkers("mod")] = Build.MODEL.trim()
        step++
        val manager: TelephonyManager? = SessionHelper.getTelephonyManager(context)
        // Any Exception from reading the operator is printed and treated as no operator.
        val networkOperator = if (manager != null) {
            try {
                manager.networkOperator
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // A missing operator falls back to a string from removeMarkers, so this key is always
        // written.
        baseParams[AppHelper.removeMarkers("isp")] = networkOperator ?: AppHelper.removeMarkers(
            ""
        )
        step++
        baseParams[AppHelper.removeMarkers("pkg")] = context.packageName
        step++
        if (networkInfo != null && networkInfo!!.port != -1) {
            bucket = kotlin.math.abs(networkInfo?.port!! % 100)
        } else if (service != null) {
            bucket = kotlin.math.abs(service!!.sessionId.hashCode() % 100)
        }
        // With bucket still -1 no entry is written, so the map can stay under 12 and buildParams
        // may refill again.
        if (bucket!=-1) {
            baseParams[AppHelper.removeMarkers("buc(ket")] = bucket.toString()
            step++
        }
    }
}
