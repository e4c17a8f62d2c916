package app.userinfo

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.device4.StartupConfig
import app.model5.InstallInfo
import app.share.ShareUtils
import app.text.AppHelper

/**
 * The activation values (device entity, channel and who, install time, versions, device ids) that
 * the install flow and the device-info reports share, kept in [StartupConfig].
 */
class ActivationDataStore {

    /** The application context, read by the install flow for the running version name. */
    val contextHolder: Lazy<Context> = lazy { ShareUtils.getAppContext() }

    /** The advertising id; written by [DeviceIdCallback], first read from the store. */
    @JvmField
    var gaid: String = store().getString(AppHelper.removeMarkers("gai(d"), "") ?: ""

    /** Set on the first run, when no version was stored yet. */
    var active: Boolean = false

    /** Set when this run found a version change; the install is then sent again. */
    var hasReported: Boolean = false

    /** The version stored before this run. */
    var lastVersion: String = ""

    /** The version this run stores as the current one. */
    var pendingChannel: String = ""

    /** The first-open time of this run. */
    var firstOpenTime: Long = 0L

    /** The activation the server last answered with (null until one is stored). */
    private var entity: InstallInfo? = null

    /** The current channel and who, as last refreshed from the store. */
    private var channel: String = ""
    private var currentWho: Int = 0

    init {
        loadSource()
    }

    /** The stored last version, or empty. */
    fun loadLastVersion(): String = store().getString(AppHelper.removeMarkers("las(tve)r"), "") ?: ""

    /** The device model the requests report. */
    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** The OS version of the device. */
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The device id of the activation held in memory, or empty. */
    fun getEntityId(): String = entity?.getDeviceId() ?: ""

    val entityId: String
        @JvmName("entityIdValue") get() = getEntityId()

    /** Keeps the activation the server answered with and stores its values. */
    fun updateEntity(info: InstallInfo) {
        entity = info
        val store = store()
        store.putValue(info.getDeviceId(), AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"))
        store.putValue(info.getGenTime(), AppHelper.removeMarkers("did(_ge)n_t*ime"))
        store.putValue(info.getInstallTime(), AppHelper.removeMarkers("ins(tti)me"))
        store.putValue(info.getSlot(), AppHelper.removeMarkers("abs(lot"))
    }

    /** The channel stored with the install, or empty. */
    fun getInstallChannel(): String =
        store().getString(AppHelper.removeMarkers("act(iva)tio*n_i+nst,all-_ch.ann/el"), "") ?: ""

    /** The who stored with the install, or 0. */
    fun getInstallWho(): Int = store().getInt(AppHelper.removeMarkers("ins(tal)l_w*ho"), 0)

    /** The current channel. */
    fun getAppName(): String = channel

    val appName: String
        @JvmName("appNameValue") get() = getAppName()

    /** The current who. */
    fun getWho(): Int = currentWho

    val who: Int
        @JvmName("whoValue") get() = getWho()

    /** The current sub-channel, or empty. */
    val appVersion: String
        get() = store().getString(AppHelper.removeMarkers("sub(_ch)ann*el"), "") ?: ""

    /** The stored install time, or 0. */
    fun getInstallTime(): Long = store().getLong(AppHelper.removeMarkers("ins(tti)me"), 0L)

    val installTime: Long
        @JvmName("installTimeValue") get() = getInstallTime()

    /** The stored first-open time, or 0. */
    fun getVersionCode(): Long = store().getLong(AppHelper.removeMarkers("fst(ope)n"), 0L)

    val versionCode: Long
        @JvmName("versionCodeValue") get() = getVersionCode()

    /** The stored activation slot, or empty. */
    fun getInstallInfo(): String = store().getString(AppHelper.removeMarkers("abs(lot"), "") ?: ""

    val installInfo: String
        @JvmName("installInfoValue") get() = getInstallInfo()

    /** The device's Android id, or empty. */
    val updaterLicense: String
        get() = Settings.Secure.getString(contextHolder.value.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The advertising id, or empty. */
    val licenseValue: String
        get() = gaid

    /**
     * Reads the current channel and who from the store again; [reason] names the caller in the
     * log. True when a channel is stored.
     */
    fun refreshSource(reason: String): Boolean {
        loadSource()
        Log.d(AppHelper.removeMarkers("Act(iva)tio*nDa+taR,ead-er"), reason + channel)
        return channel.isNotBlank()
    }

    private fun loadSource() {
        val store = store()
        channel = store.getString(AppHelper.removeMarkers("cha(nne)l"), "") ?: ""
        currentWho = store.getInt(AppHelper.removeMarkers("who"), 0)
    }

    private fun store(): StartupConfig = StartupConfig.INSTANCE

    companion object InstanceResolver {

        private val shared: ActivationDataStore by lazy { ActivationDataStore() }

        /** The one store of the process. */
        @JvmStatic
        fun getInstance(): ActivationDataStore = shared

        val instance: ActivationDataStore
            @JvmName("instanceValue") get() = shared

        /** The current who. */
        val activationType: Int
            get() = shared.getWho()

        /** The channel stored with the install. */
        val activationSource: String
            get() = shared.getInstallChannel()

        /** The who stored with the install. */
        val activationCode: Int
            get() = shared.getInstallWho()
    }
}
