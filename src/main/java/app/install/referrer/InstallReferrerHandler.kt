/*
 * Reads the install referrer through Huawei's InstallReferrerClient and feeds it into the
 * attribution flow inherited from AttributionResolver. On construction, a referrer saved in
 * PreferenceStore by an earlier run is applied again, so a later instance needs no new connection.
 * notifyListener builds the client on a background task from the lazily resolved Context and
 * connects with this object as the state listener. When setup succeeds,
 * onInstallReferrerSetupFinished reads the details, saves the response code, referrer and
 * timestamps, applies the referrer, reports an event and passes the tracker to the listener. Both
 * the Logger and the Context come from RalraTia on first use and throw if no implementation is
 * registered.
 */
package app.install.referrer

import android.content.Context
import app.attribution.model.AttributionData
import app.api4.ApplicationProvider
import app.api4.Logger
import app.dialog5.CommonDialogUtils
import app.params.AttributionResolver
import app.params.UtmTracker
import app.text.AppHelper
import advertising.PreferenceStore
import ralratia.api.JointChannel
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails
import com.alnera.lib.ralratia.RalraTia

class InstallReferrerHandler : AttributionResolver(), InstallReferrerStateListener, JointChannel {

    /**
     * Stays null until notifyListener first runs; after that the same client is reused for every
     * later connection.
     */
    var referrerClient: InstallReferrerClient? = null

    // Looks the implementation up in RalraTia's cache, else instantiates the registered class and caches it.
    val serviceLocator: Logger by lazy {
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var logger: Logger? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            // The safe cast turns a cached object of the wrong type into null, so the fallback
            // below runs.
            var found = ralraTia.`is`()?.iZ(Logger::class.java, name) as? Logger
            if (found == null) {
                // Creating the instance needs a no-argument constructor; any failure here is
                // caught below and leaves logger null.
                val implClass = ralraTia.n0().iZ(Logger::class.java, name) as Class<*>?
                found = implClass?.newInstance() as? Logger
                if (found != null) {
                    ralraTia.`is`()?.c1(Logger::class.java, name, found)
                }
            }
            logger = found
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Because this runs inside lazy, the exception reaches whoever first reads serviceLocator,
        // and the next read tries the lookup again.
        if (logger == null) {
            throw IllegalStateException("Nee(d i)mpl* " + Logger::class.java + " in(ter)fac*e")
        }
        logger
    }

    // Same RalraTia lookup as above, for the application provider.
    val contextLocator: Context by lazy {
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var found = ralraTia.`is`()?.iZ(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (found == null) {
                val implClass = ralraTia.n0().iZ(ApplicationProvider::class.java, name) as Class<*>?
                found = implClass?.newInstance() as? ApplicationProvider
                if (found != null) {
                    ralraTia.`is`()?.c1(ApplicationProvider::class.java, name, found)
                }
            }
            provider = found
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException("Nee(d i)mpl* " + ApplicationProvider::class.java + " in(ter)fac*e")
        }
        // The provider's application is handed out as the Context, and the client builder in
        // notifyListener uses it.
        provider.application
    }

    init {
        with(PreferenceStore.instance) {
            val referrer = getString(
            AppHelper.removeMarkers("hu_(ref)err*er"),
            AppHelper.removeMarkers(""))
        // A null or blank value means no referrer has been saved yet, so attribution waits until
        // notifyListener connects.
        if (!referrer.isNullOrBlank()) {
            applyReferrer(referrer)
            getInt(AppHelper.removeMarkers("hu_(res)pon*se_+cod,e"), 4)
            getString(AppHelper.removeMarkers("hu_(ref)err*er"), AppHelper.removeMarkers(""))
            getLong(AppHelper.removeMarkers("hu_(cli)ck_*tim+e"), 0L)
            getLong(AppHelper.removeMarkers("hu_(ins)tal*l_t+ime"), 0L)
        }
        }
        }
    override fun createTracker(trackerId: String): AttributionData {
        val t: UtmTracker = UtmTracker(60003, trackerId) as UtmTracker
        return t
    }

    /**
     * Nothing is set up here; any stored referrer is applied in the constructor's init block.
     */
    override fun init() {
    }

    /**
     * Reading serviceLocator forces the lazy lookup, so any logging call can throw
     * IllegalStateException when no Logger is registered.
     */
    fun getLogger(): Logger {
    val scope = this.serviceLocator
    return scope
    }

    override fun notifyListener() {
        // The client is built and connected on a background task, so the caller never waits for
        // the referrer service.
        CommonDialogUtils.launchAsync { _, _ ->
        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(contextLocator).build()
        }
        try {
            // The outcome comes back through onInstallReferrerSetupFinished or
            // onInstallReferrerServiceDisconnected on this object; if startConnection throws, the
            // error is only printed and no callback follows.
            referrerClient?.startConnection(this@InstallReferrerHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    }

    override fun onInstallReferrerServiceDisconnected() {
        getLogger().i(AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"), AppHelper.removeMarkers("onI(nst)all*Ref+err,erS-erv.ice/Dis0con1nec2ted"))
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        CommonDialogUtils.launchAsync { _, _ ->
        var referrerDetails: ReferrerDetails? = null
        // Only code 0 reads the details. Every other code just logs, so referrerDetails stays null
        // and nothing is stored, applied or reported.
        when (responseCode) {
            2 -> {
                getLogger().w(
                    AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"),
                    AppHelper.removeMarkers("FEA(TUR)E_N*OT_+SUP,POR-TED")
                )
            }
            0 -> {
                try {
                    getLogger().i(
                        AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"),
                        AppHelper.removeMarkers("Ins(tal)lRe*fer+rer, co-nne.cte/d")
                    )
                    referrerDetails = referrerClient?.installReferrer
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                try {
                    // This has its own try, so the connection is ended even when reading the
                    // referrer threw.
                    referrerClient?.endConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                getLogger().w(
                    AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"),
                    AppHelper.removeMarkers("SER(VIC)E_U*NAV+AIL,ABL-E")
                )
            }
            else -> {
                getLogger().w(
                    AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"),
                    AppHelper.removeMarkers("res(pon)seC*ode+: ") + responseCode
                )
            }
        }
        // Without details, the saving, the event and the listener call are all skipped.
        if (referrerDetails != null) {
            try {
                if (referrerDetails.getInstallReferrer() != null) {
                    getLogger().i(
                        AppHelper.removeMarkers("Hua(wei)Ins*tal+lRe,fer-rer.Imp/l"),
                        AppHelper.removeMarkers("Ins(tal)lRe*fer+rer,: ") + referrerDetails.getInstallReferrer() + AppHelper.removeMarkers(
                            ", r(efe)rer* cl+ick, ti-me:. "
                        ) + referrerDetails.getReferrerClickTimestampSeconds() + AppHelper.removeMarkers(
                            ", r(efe)rer* in+sta,ll -tim.e: "
                        ) + referrerDetails.getInstallBeginTimestampSeconds()
                    )
                }
                val clickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds()
                // Seconds are turned into milliseconds: 1_700_000_000 s becomes 1_700_000_000_000
                // ms.
                val installBeginTimestampServerValueMillis = referrerDetails.getInstallBeginTimestampSeconds() * 1000
                referrerDetails.getInstallReferrer()
                // These saved values are what the init block of a later instance reads back.
                PreferenceStore.instance.apply {
                putValue(responseCode, AppHelper.removeMarkers("hu_(res)pon*se_+cod,e"))
                putValue(referrerDetails.getInstallReferrer(), AppHelper.removeMarkers("hu_(ref)err*er"))
                // The click timestamp is converted to milliseconds in the same way before it is
                // saved.
                putValue(clickTimestampSeconds * 1000, AppHelper.removeMarkers("hu_(cli)ck_*tim+e"))
                putValue(installBeginTimestampServerValueMillis, AppHelper.removeMarkers("hu_(ins)tal*l_t+ime"))
            }
                applyReferrer(referrerDetails.getInstallReferrer())
                AppHelper.reportEvent(
                    AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), AppHelper.removeMarkers("ref(err)er"),
                    referrerDetails.getInstallReferrer()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This sits outside the try, so the listener still gets the tracker when saving or
            // applying threw; it is skipped only when listener is null.
            listener?.onAttribution(tracker)
        }
    }
    }
}
