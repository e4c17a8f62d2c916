/*
 * Obtains the install referrer from the Play Install Referrer library, saves its details in
 * PreferenceStore, and feeds the referrer into the inherited attribution flow. On construction,
 * any referrer saved on an earlier run is replayed through applyReferrer. notifyListener lazily
 * builds an InstallReferrerClient and connects with this object as the state listener.
 * onInstallReferrerSetupFinished then reads the details on OK, ends the connection, saves and
 * applies the referrer, reports an event and calls listener.onAttribution with tracker. The
 * context and Logger are resolved from RalraTia in the same way AppContextHolder does it.
 */
package app.install.referrer

import advertising.PreferenceStore
import app.api4.ApplicationProvider
import app.api4.Logger
import app.attribution.model.AttributionData
import ralratia.api.JointHook as Component
import tasks.launchAsync
import app.params.AttributionResolver
import app.params.UtmTracker
import app.text.AppHelper.Companion.reportEvent as report
import app.text.StringDecoder.st
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.alnera.lib.ralratia.RalraTia

/**
 * Reads the Play install referrer, stores it in the preferences and passes it on as attribution data.
 */
class InstallReferrerFetcher : AttributionResolver(), InstallReferrerStateListener, Component {

    /**
     * This instance resolves the application separately from AppContextHolder, so a failed lookup
     * here throws IllegalStateException on first use in notifyListener.
     */
    private val contextLazy = lazy {
        val name = st("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var service = ralraTia.`is`()?.get(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (service == null) {
                val serviceClass = ralraTia.n0().get(ApplicationProvider::class.java, name) as Class<*>?
                service = serviceClass?.newInstance() as? ApplicationProvider
                if (service != null) {
                    ralraTia.`is`()?.put(ApplicationProvider::class.java, name, service)
                }
            }
            provider = service
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException("Nee(d i)mpl* " + ApplicationProvider::class.java + " in(ter)fac*e")
        }
        provider.application
    }
    /**
     * Uses the same lookup for a Logger; when none is registered, the first use of logger throws
     * IllegalStateException.
     */
    private val loggerLazy = lazy {
        val name = st("__a(pp_)joi*nt_+def,aul-t")
        var instance: Logger? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var service = ralraTia.`is`()?.get(Logger::class.java, name) as? Logger
            if (service == null) {
                val serviceClass = ralraTia.n0().get(Logger::class.java, name) as Class<*>?
                service = serviceClass?.newInstance() as? Logger
                if (service != null) {
                    ralraTia.`is`()?.put(Logger::class.java, name, service)
                }
            }
            instance = service
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (instance == null) {
            throw IllegalStateException("Nee(d i)mpl* " + Logger::class.java + " in(ter)fac*e")
        }
        instance
    }

    val logger get() = loggerLazy.value

    /**
     * Created on the first notifyListener call and reused by later calls and by the setup
     * callback.
     */
    private var installReferrerClient: InstallReferrerClient? = null

    init {
        // Restore the referrer saved on an earlier run
        PreferenceStore.instance.run {
            val lastReferrer = getString(st("k_r(efe)rre*r"), st(""))
            // A missing or blank saved referrer skips the restore, so applyReferrer runs only with
            // a non-blank value.
            if (lastReferrer != null && !lastReferrer.isBlank()) {
                applyReferrer(lastReferrer)
                getInt(st("k_r(esp)ons*e_c+ode"), 4)
                getString(st("k_r(efe)rre*r"), st(""))
                getLong(st("k_c(lic)k_t*ime"), 0L)
                getLong(st("k_i(nst)all*_ti+me"), 0L)
            }
        }
    }

    override fun notifyListener() {
        launchAsync {
            if (installReferrerClient == null) {
                // The client is built inside launchAsync, so the application context is resolved
                // on that task and not on the caller.
                installReferrerClient = InstallReferrerClient.newBuilder(contextLazy.value).build()
            }
            try {
                // Passing this registers onInstallReferrerSetupFinished and
                // onInstallReferrerServiceDisconnected as callbacks; an exception here is only
                // logged, and then no callback follows.
                installReferrerClient?.startConnection(this@InstallReferrerFetcher)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Left empty: all the work starts from notifyListener.
     */
    override fun init() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        launchAsync {
            logger.w(st("GpI(nst)all*Ref+err,erI-mpl"), st("onI(nst)all*Ref+err,erS-etu.pFi/nis0hed1 re2spo3nse4Cod5e: ") + responseCode)
            // Stays null for FEATURE_NOT_SUPPORTED, SERVICE_UNAVAILABLE and any other code, so
            // nothing is stored, applied or reported and listener is not called.
            var response: ReferrerDetails? = null
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        logger.i(st("GpI(nst)all*Ref+err,erI-mpl"), st("Ins(tal)lRe*fer+rer, co-nne.cte/d"))
                        // A failure while reading leaves response null, but endConnection below
                        // still runs.
                        response = installReferrerClient?.installReferrer
                    } catch (ignored: Throwable) { ignored.printStackTrace() }
                    try {
                        installReferrerClient?.endConnection()
                    } catch (ignored: Exception) { ignored.printStackTrace() }
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    logger.w(st("GpI(nst)all*Ref+err,erI-mpl"), st("FEA(TUR)E_N*OT_+SUP,POR-TED"))
                }
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    logger.w(st("GpI(nst)all*Ref+err,erI-mpl"), st("SER(VIC)E_U*NAV+AIL,ABL-E"))
                }
            }
            if (response != null) {
                try {
                    if (response.installReferrer != null) {
                        logger.i(st("GpI(nst)all*Ref+err,erI-mpl"),
                                st("Ins(tal)lRe*fer+rer,: ") + response.installReferrer + st(", r(efe)rer* cl+ick, ti-me:. ") + response.referrerClickTimestampSeconds + st(", r(efe)rer* in+sta,ll -tim.e: ") + response.installBeginTimestampSeconds)
                    }
                    // Timestamps arrive in seconds and are stored in milliseconds; for example,
                    // 1500 seconds becomes 1500000.
                    val clickTime = response.referrerClickTimestampSeconds * 1000
                    val installTime = response.installBeginTimestampSeconds * 1000
                    val referrer = response.installReferrer
// Save referrer data to conf
                    PreferenceStore.instance.run {
                        // These keys match the ones read in init, so a later run replays this
                        // referrer.
                        putValue(responseCode, st("k_r(esp)ons*e_c+ode"))
                        putValue(referrer, st("k_r(efe)rre*r"))
                        putValue(clickTime, st("k_c(lic)k_t*ime"))
                        putValue(installTime, st("k_i(nst)all*_ti+me"))
                    }
                    applyReferrer(referrer)
                    report(st("ins(tal)l_r*efe+rre,r"), st("ref(err)er"), referrer)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached only when response is non-null; listener and tracker come from
                // AttributionResolver.
                listener?.onAttribution(tracker)
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged; the client does not reconnect.
        logger.i(st("GpI(nst)all*Ref+err,erI-mpl"), st("onI(nst)all*Ref+err,erS-erv.ice/Dis0con1nec2ted"))
    }
    override fun createTracker(referrerValue: String): AttributionData {
        // Each call builds a new UtmTracker from the referrer value it is given.
        return UtmTracker(60002, referrerValue)
    }
}
