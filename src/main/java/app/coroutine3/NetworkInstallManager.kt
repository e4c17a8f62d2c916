/*
 * Runs a device's install activation against a remote service and records the results. When a
 * network becomes available, the device id request runs, then the sign-in request. An install
 * request follows when sign-in reports a reinstall, or when an attribution arrives that passes the
 * channel checks. NetworkInstallManager keeps retry state: requestPending stays true until an
 * install request succeeds, lastCheckTime throttles the network callback, and installAttempts
 * counts install requests. startTracking registers this object as a listener with the registry's
 * sources, updates the persisted version and install-time records, and starts the advertising id
 * task. Results go to ActivationDataStore and StartupConfig.
 */
package app.coroutine3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.api.ApiResponse
import app.attribution.model.AttributionData
import app.attribution2.AttributionListener
import app.config14.AppConfig
import app.device4.InstallerDetector
import app.device4.StartupConfig
import app.device5.AppInfo
import tasks.launchAsync
import app.model5.ExtendedInstallInfo
import app.model5.InstallInfo
import app.network6.ServiceFactory
import app.share.ShareUtils
import app.text.AppHelper
import app.userinfo.ActivationDataStore
import app.userinfo.DeviceIdCallback
import analytics.DeviceUtils
import analytics.SessionHelper
import advertising.AdvertisingIdTask
import core.Bootstrap
import core.ServiceLocator
import com.alnera.lib.nettier.okhttp.NetException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import registry.Registry2

/**
 * Acts as the AttributionListener that the registry's sources call back. Its fields are shared
 * between the network callback, coroutines started with launchAsync and the listener callbacks.
 */
class NetworkInstallManager : AttributionListener {

    public var installed: Boolean = false
    @JvmField
    public var config: AppConfig? = null
    /**
     * Raised by one at the start of every sendInstallRequest call, whatever the outcome.
     * sendSignInRequest only triggers a reinstall request while this is below 5.
     */
    public var installAttempts: Int = 0
    /**
     * Set by startTracking once config is present and useCache is on. onAttribution adds the
     * elapsed milliseconds as a duration entry only while this is above zero.
     */
    public var installStartTime: Long = 0L
    /**
     * Set only when the stored channel equals the marker literal and the stored install time falls
     * on today's date in the formatter's zone. onAttribution then adds an extra entry for tracker
     * id 60004.
     */
    public var firstOpenToday: Boolean = false

    /**
     * Written at the very start of startTracking, before any early return, so a network event
     * within five seconds of it is ignored.
     */
    public var lastCheckTime: Long = 0L
    /**
     * Cleared only by a successful sign-in response, after which sendSignInRequest returns true
     * without calling the service.
     */
    public var signInNeeded: Boolean = true

    /** Set once the advertising id has arrived (TokenListener); InstallWaitCoroutine does nothing before. */
    @JvmField
    var ready: Boolean = false

    /** True while no install run is going; InstallWaitCoroutine clears it for its run and sets it back when a step fails. */
    @JvmField
    var idle: Boolean = true

    /**
     * Read from the network callback thread and written from coroutines, hence volatile. It starts
     * true, is cleared by a successful install request and is set again by a failed one.
     */
    @Volatile
    public var requestPending: Boolean = true

    /**
     * Resolved on first access only, through ShareUtils.
     */
    public val appContext by lazy { ShareUtils.getAppContext() }

    /**
     * Meant to be registered with ConnectivityManager. Each time a network comes up it may restart
     * the whole request sequence.
     */
    public val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            val provider = ServiceLocator.require()
            val tag: String = AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2")
            val msg: String = AppHelper.removeMarkers("net(wor)k o*nAv+ail,abl-e, .nee/dRe0que1st:2 ")
            provider.d(tag, msg + this@NetworkInstallManager.requestPending)

            // Once an install request has succeeded, network changes no longer trigger anything.
            if (!this@NetworkInstallManager.requestPending) {
                return
            }

            // Only retry when tracking was not started within the last five seconds
            val now = System.currentTimeMillis()
            // Example: with lastCheckTime at 10000, an event at 14000 gives 4000 and is skipped,
            // while one at 15001 gives 5001 and runs.
            if (now - this@NetworkInstallManager.lastCheckTime > 5000L) {
                // Both requests run one after the other in the same coroutine, so sign-in starts
                // only after the device id request has returned. The boolean results are not used
                // here.
                launchAsync {
                    this@NetworkInstallManager.sendDidRequest()
                    this@NetworkInstallManager.sendSignInRequest()
                }
                // Called right after launching, not after the requests finish, so it resets
                // lastCheckTime and re-registers listeners while the requests may still be in
                // flight.
                this@NetworkInstallManager.startTracking()
            }
        }
    }

    /**
     * Asks the service for a device id when no stored entity id exists. The answer is written into
     * ActivationDataStore and passed to config.callback. Returns true when nothing was needed or
     * the response carried data, and false otherwise.
     */
    suspend fun sendDidRequest(): Boolean {
        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("get(Did)Req*ues+t, ,nee-d: ") + needsActivation()
        )

        // Skipping here is what lets repeated network events avoid asking again once an id has
        // been stored.
        if (!needsActivation()) {
            return true
        }

        val eventId: String = AppHelper.removeMarkers("inv(oke)_ge*t_d+id_,req-ues.t")
        val eventMap: HashMap<String, String> = hashMapOf(
            Pair(AppHelper.removeMarkers("met(hod"), ActivationDataStore.InstanceResolver.getInstance().getDeviceModel()),
            Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
            Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId())
        )
        AppHelper.reportEventMap(eventId, eventMap)

        // When config is null, both template parts render as the text null, so the request is
        // still sent.
        val versionStr = "${config?.appVersion}${config?.buildId}"

        var requestError: Throwable? = null
        // Any throwable from collecting device info or from the call is caught and turned into a
        // null response. Handling then continues on the failure path below.
        val response: ApiResponse<InstallInfo>? = try {
            val deviceInfoMap = DeviceUtils.collectDeviceInfo()
            ServiceFactory.getInstance().reportInstall(versionStr, deviceInfoMap)
        } catch (t: Throwable) {
            requestError = t
            null
        }

        if (requestError != null) {
            SessionHelper.trackCallerSnapshot(AppHelper.removeMarkers("run(_ca)tch*ing"))
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Did)Req*ues+t, ,onR-esp.ons/eFa0ilu1re 2msg3: ") + requestError.message
            )
            // A thrown request reaches the callback twice: once here with the throwable, and again
            // below with a NetException, because the response is null.
            config?.callback?.onError(requestError)
        }

        // Success needs all three conditions: a response, its success flag, and non-null data.
        return if (response != null && response.isSuccess && response.getData() != null) {
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Did)Req*ues+t, ,onR-esp.ons/eSu0cce1ss:2 ") + response.getData()
            )

            val installInfo = response.getData() as InstallInfo?
            val successEventId: String = AppHelper.removeMarkers("inv(oke)_ge*t_d+id_,res-pon.se")
            val successEventMap: HashMap<String, String> = hashMapOf(
                Pair(AppHelper.removeMarkers("new"), installInfo?.getDeviceId().toString()),
                Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
                Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId())
            )
            AppHelper.reportEventMap(successEventId, successEventMap)

            // Stored before the callback runs, so a callback reading ActivationDataStore sees the
            // new entity.
            ActivationDataStore.InstanceResolver.getInstance().updateEntity(response.getData() as InstallInfo)
            config?.callback?.onSuccess(response.getData())
            true
        } else {
            SessionHelper.trackCallerSnapshot(AppHelper.removeMarkers("par(se_)res*ult"))
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Did)Req*ues+t, ,onR-esp.ons/eSu0cce1ss 2onF3ail4ed")
            )

            val callback = config?.callback
            if (callback != null) {
                // With no response, status is null and its toString gives the text null, which
                // becomes the NetException code.
                val status = response?.getStatus()?.toString()
                callback.onError(NetException(status.toString(), response?.getMsg()))
            }
            false
        }
    }

    /**
     * Sends the sign-in request until it has succeeded once. On success it stores the entity and
     * the country, and may trigger a reinstall request. Unlike sendDidRequest, it never calls
     * config.callback. Returns true when skipped or on success.
     */
    suspend fun sendSignInRequest(): Boolean {
        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("get(Sig)nIn*Req+ues,t, -nee.d: ") + signInNeeded
        )

        // signInNeeded starts true, so the first call always reaches the service.
        if (!signInNeeded) {
            return true
        }

        val eventId: String = AppHelper.removeMarkers("inv(oke)_si*gn_+in_,req-ues.t")
        val eventMap: HashMap<String, String> = hashMapOf(
            Pair(AppHelper.removeMarkers("met(hod"), ActivationDataStore.InstanceResolver.getInstance().getDeviceModel()),
            Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
            Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId())
        )
        AppHelper.reportEventMap(eventId, eventMap)

        // The version string uses channel here, where the device id request used buildId. A null
        // config gives the text null for both parts.
        val versionStr = "${config?.appVersion}${config?.channel}"

        var requestError: Throwable? = null
        val response: ApiResponse<ExtendedInstallInfo>? = try {
            val deviceInfoMap = DeviceUtils.collectDeviceInfo()
            ServiceFactory.getInstance().fetchExtendedInfo(versionStr, deviceInfoMap)
        } catch (t: Throwable) {
            requestError = t
            null
        }

        // A thrown request is only logged and snapshotted. The null response then makes the method
        // return false below.
        if (requestError != null) {
            SessionHelper.trackEntitySnapshot(AppHelper.removeMarkers("run(_ca)tch*ing"))
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Sig)nIn*Req+ues,t, -onR.esp/ons0eFa1ilu2re 3msg4: ") + requestError.message
            )
        }

        return if (response != null && response.isSuccess && response.getData() != null) {
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Sig)nIn*Req+ues,t o-nRe.spo/nse0Suc1ces2s: 3suc4ces5s")
            )

            // Cleared before the rest of the handling, so later failures in this branch do not
            // cause sign-in to be repeated.
            signInNeeded = false

            val installInfo = response.getData() as InstallInfo?
            val completeEventId: String = AppHelper.removeMarkers("inv(oke)_si*gn_+in_,res-pon.se")
            val completeEventMap: HashMap<String, String> = hashMapOf(
                Pair(AppHelper.removeMarkers("new"), installInfo?.getDeviceId().toString()),
                Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
                Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId()),
                Pair(AppHelper.removeMarkers("sto(re_)fro*m"), InstallerDetector.getInstallerPackage(ShareUtils.getAppContext()))
            )
            AppHelper.reportEventMap(completeEventId, completeEventMap)

            val infoHolder = ActivationDataStore.InstanceResolver.getInstance()
            infoHolder.updateEntity(response.getData() as InstallInfo)

            val extractedCountry = (response.getData() as ExtendedInstallInfo?)?.getCountry()
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Act(iva)tio*nDa+taR,ead-er"),
                AppHelper.removeMarkers("set(IpC)oun*try+: ") + extractedCountry
            )

            // A null or blank country leaves any previously stored value untouched.
            if (extractedCountry != null && !extractedCountry.isBlank()) {
                StartupConfig.INSTANCE.putValue(extractedCountry, AppHelper.removeMarkers("ipc(oun)try"))
            }

            // Only a reinstall value of exactly 1 counts. A missing value compares as null and is
            // not a reinstall.
            val isReinstall = (response.getData() as ExtendedInstallInfo?)?.getReinstall() == 1
            // Example: after five install requests installAttempts is 5, and 5 < 5 is false, so
            // further reinstall flags are only logged by nothing and ignored.
            if (isReinstall && this.installAttempts < 5) {
                ServiceLocator.require().d(
                    AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                    AppHelper.removeMarkers("reI(nst)all")
                )
                this.sendInstallRequest(AppHelper.removeMarkers("re_(ins)tal*l"))
            }

            true
        } else {
            SessionHelper.trackEntitySnapshot(AppHelper.removeMarkers("par(se_)res*ult"))
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Sig)nIn*Req+ues,t o-nRe.spo/nse0Suc1ces2s: 3fai4l")
            )
            // The failure path returns false without notifying any callback.
            false
        }
    }

    /**
     * Decides whether an attribution source should lead to a new install request. The checks run
     * in order: a version change, then an empty stored channel, then an unusable new channel, then
     * a comparison of the two channels.
     */
    fun isChannelChanged(channel: String?): Boolean {
        val infoHolder = ActivationDataStore.InstanceResolver.getInstance()

        // hasReported is set by startTracking when the stored current version differs from the
        // running one, so a first open after an update always counts as a change.
        if (infoHolder.hasReported) {
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("nee(dIn)sta*ll:+ fi,rst-Ope.nAf/ter0Upd1ate2 - 3tru4e")
            )
            return true
        }

        val installChannel = ActivationDataStore.InstanceResolver.getInstance().getInstallChannel()

        // With no stored channel, any new channel counts as a change, even a null one.
        if (installChannel.isBlank()) {
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("nee(dIn)sta*ll:+ in,sta-lle.dCh/ann0el 1is 2emp3ty")
            )
            return true
        }

        // A null or blank channel, or one matching the marker literal, never counts as a change
        // once a stored channel exists.
        if (channel == null || channel.isBlank() || AppHelper.removeMarkers("UNK(NOW)N") == channel) {
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("nee(dIn)sta*ll:+ ne,wCh-ann.el /- ") + channel
            )
            return false
        }

        // Example: stored a and new b give true, while stored a and new a fall through and give
        // false.
        if (installChannel != channel) {
            return true
        }

        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("nee(dIn)sta*ll:+ ha,sIn-sta.lle/dCh0ann1el 2- ") +
                installChannel +
                AppHelper.removeMarkers(", n(ewC)han*nel+ - ") +
                channel
        )
        return false
    }

    // True while no stored activation exists yet
    private fun needsActivation(): Boolean {
        ActivationDataStore.InstanceResolver.getInstance()
        val prefsStore = StartupConfig.INSTANCE

        // The result depends only on this value being non-null and non-blank. The times and the
        // other string read below only build an object that is then tested for null.
        val entityId = prefsStore.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), AppHelper.removeMarkers(""))
        var activation: InstallInfo? = null

        if (entityId != null && !entityId.isBlank()) {
            val deviceTime = prefsStore.getLong(AppHelper.removeMarkers("did(_ge)n_t*ime"), 0L)
            val installTime = prefsStore.getLong(AppHelper.removeMarkers("ins(tti)me"), 0L)
            val thing = prefsStore.getString(AppHelper.removeMarkers("abs(lot"), AppHelper.removeMarkers(""))
            val safeThing = thing ?: AppHelper.removeMarkers("")
            activation = InstallInfo(deviceTime, installTime, entityId, safeThing)
        }

        // True when no entity id is stored, meaning the device has not been activated yet.
        return activation == null
    }

    /**
     * Returns at once and does its work in a coroutine. Attributions with a null object or a null
     * or blank referrer are dropped before anything is logged or reported.
     */
    override fun onAttribution(attribution: AttributionData?) {
        launchAsync {
            if (
                attribution == null ||
                attribution.getReferrer().isNullOrBlank()
            ) {
                return@launchAsync
            }

            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("dis(pat)ch *inf+o: ") +
                    attribution.getSource() +
                    AppHelper.removeMarkers("  ") +
                    attribution.getTrackerId() +
                    AppHelper.removeMarkers("  ") +
                    attribution.getReferrer()
            )

            val installChannel = ActivationDataStore.InstanceResolver.getInstance().getInstallChannel()
            val installWho = ActivationDataStore.InstanceResolver.getInstance().getInstallWho()

            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("dis(pat)ch:* wh+o -, ") +
                    attribution.getTrackerId() +
                    AppHelper.removeMarkers(", r(efe)rre*r: ") +
                    attribution.getReferrer() +
                    AppHelper.removeMarkers(", i(nst)all*Cha+nne,l: ") +
                    installChannel
            )

            // Passes when the stored channel is blank, UNKNOWN or DEFAULT. It also passes when the
            // stored who differs from 60001 and either the tracker id is one of the three listed
            // or the stored channel equals one of the two marker literals.
            if (
                installChannel.isBlank() ||
                installChannel == "UNKNOWN" ||
                installChannel == "DEFAULT" ||
                (
                    installWho != 60001 &&
                        (
                            60007 == attribution.getTrackerId() ||
                                60004 == attribution.getTrackerId() ||
                                60006 == attribution.getTrackerId() ||
                                AppHelper.removeMarkers("goo(gle)-pl*ay") == installChannel ||
                                AppHelper.removeMarkers("(no(t s)et)") == installChannel
                            )
                    )
            ) {
                // The && chain short-circuits. refreshSource runs only when the channel counts as
                // changed, and the activation check runs only when refreshSource returns true. An
                // install request also needs an existing activation.
                if (
                    this@NetworkInstallManager.isChannelChanged(attribution.getSource()) &&
                    ActivationDataStore.InstanceResolver.getInstance().refreshSource(AppHelper.removeMarkers("dis(pat)ch_*ins+tal,l")) &&
                    !this@NetworkInstallManager.needsActivation()
                ) {
                    ServiceLocator.require().d(
                        AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                        AppHelper.removeMarkers("rea(dy )to *get+Ins,tal-lRe.que/st,0 pu1b:") +
                            attribution.getSource() +
                            AppHelper.removeMarkers("  c(ach)e: ") +
                            ActivationDataStore.InstanceResolver.getInstance().getAppName()
                    )
                    // Suspends until the install request finishes, so the report below reads the
                    // channel as it stands after this request.
                    this@NetworkInstallManager.sendInstallRequest(AppHelper.removeMarkers("dis(pat)ch_*ins+tal,l"))
                }
            }

            // Runs for every attribution that passed the referrer check, whether or not an install
            // request was sent.
            val appConfig = this@NetworkInstallManager.config
            appConfig?.networkConfig?.onAttribution(attribution)

            // Read again rather than reusing installChannel, because sendInstallRequest may have
            // changed the stored values.
            val trackingChannelAttr = ActivationDataStore.InstanceResolver.getInstance().getInstallChannel()
            val trackingWhoAttr = ActivationDataStore.InstanceResolver.getInstance().getInstallWho().toString()

            val trackingEventId: String = AppHelper.removeMarkers("pub(_di)spa*tch")
            val trackingEventMap: HashMap<String, String> = hashMapOf(
                Pair(AppHelper.removeMarkers("cha(nne)l"), attribution.getSource() ?: AppHelper.removeMarkers("")),
                Pair(AppHelper.removeMarkers("sub(_ch)ann*el"), attribution.getCampaign() ?: AppHelper.removeMarkers("")),
                Pair(AppHelper.removeMarkers("who"), attribution.getTrackerId().toString()),
                Pair(AppHelper.removeMarkers("ins(tal)l_c*han+nel"), trackingChannelAttr),
                Pair(AppHelper.removeMarkers("ins(tal)l_w*ho"), trackingWhoAttr)
            )
            // Example: installStartTime 1000 and now 4500 give a duration of 3500.
            if (this@NetworkInstallManager.installStartTime > 0L) {
                trackingEventMap.put(
                    AppHelper.removeMarkers("dur(ati)on"),
                    (System.currentTimeMillis() - this@NetworkInstallManager.installStartTime).toString()
                )
            }
            // The flag is only set on the marker-channel path of startTracking, so this entry
            // appears only for same-day installs there.
            if (this@NetworkInstallManager.firstOpenToday && attribution.getTrackerId() == 60004) {
                trackingEventMap.put(
                    AppHelper.removeMarkers("obj(ect"),
                    AppHelper.removeMarkers("sta(rt_)ko_*sec+ond,_ti-me")
                )
            }
            AppHelper.reportEventMap(trackingEventId, trackingEventMap)
        }
    }

    /**
     * Sends one install request and reports start and outcome to SessionHelper under the given
     * reason. It updates requestPending so the network callback knows whether to retry. Returns
     * nothing, so callers cannot see the outcome except through requestPending.
     */
    public suspend fun sendInstallRequest(reason: String) {
        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("get(Ins)tal*lRe+que,st")
        )
        // Pre-increment, so the first request reports attempt 1. The same number is used for every
        // status report of this call.
        val currentAttempts = ++this.installAttempts
        SessionHelper.reportActivation(currentAttempts, AppHelper.removeMarkers("sta(rt"), reason)

        val eventId: String = AppHelper.removeMarkers("inv(oke)_in*sta+ll_,req-ues.t")
        val eventMap: HashMap<String, String> = hashMapOf(
            Pair(AppHelper.removeMarkers("met(hod"), ActivationDataStore.InstanceResolver.getInstance().getDeviceModel()),
            Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
            Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId())
        )
        AppHelper.reportEventMap(eventId, eventMap)

        // This request's version string uses userAgent. A null config renders the text null for
        // both parts.
        val versionStr = "${config?.appVersion}${config?.userAgent}"

        var requestError: Throwable? = null
        val response: ApiResponse<InstallInfo>? = try {
            val deviceInfoMap = DeviceUtils.collectDeviceInfo()
            ServiceFactory.getInstance().fetchInstallInfo(versionStr, deviceInfoMap)
        } catch (t: Throwable) {
            requestError = t
            null
        }

        // A throw reports a response_fail status here. Because the response is then null, the
        // failure path below reports a second status for the same attempt.
        if (requestError != null) {
            SessionHelper.trackStoreSnapshot(AppHelper.removeMarkers("run(_ca)tch*ing"))
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Ins)tal*lRe+que,st -onR.esp/ons0eFa1ilu2re:3 ms4g -5 ") + requestError.message
            )
            SessionHelper.reportActivation(this.installAttempts, AppHelper.removeMarkers("res(pon)se_*fai+l"), reason)
        }

        // Same success rule as the other requests: a response, its success flag and non-null data.
        if (response != null && response.isSuccess && response.getData() != null) {
            val infoHolder = ActivationDataStore.InstanceResolver.getInstance()
            ServiceLocator.require().d(
                AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
                AppHelper.removeMarkers("get(Ins)tal*lRe+que,st -isS.ucc/ess0, o1nRe2spo3nse4Suc5ces6s: ") +
                    infoHolder.getInstallInfo()
            )

            // These two values are read from the holder before updateEntity runs below, so they
            // persist the state from before this response.
            StartupConfig.INSTANCE.putValue(
                infoHolder.getAppName(),
                AppHelper.removeMarkers("act(iva)tio*n_i+nst,all-_ch.ann/el")
            )
            StartupConfig.INSTANCE.putValue(
                infoHolder.getWho(),
                AppHelper.removeMarkers("ins(tal)l_w*ho")
            )

            // The holder is updated only after the old channel and who have been written to
            // StartupConfig.
            infoHolder.updateEntity(response.getData() as InstallInfo)

            val completeEventId: String = AppHelper.removeMarkers("inv(oke)_in*sta+ll_,res-pon.se")
            val completeEventMap: HashMap<String, String> = hashMapOf(
                Pair(AppHelper.removeMarkers("new"), (response.getData() as InstallInfo?)?.getDeviceId().toString()),
                Pair(AppHelper.removeMarkers("mmk(v"), StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString()),
                Pair(AppHelper.removeMarkers("mem(ory"), ActivationDataStore.InstanceResolver.getInstance().getEntityId()),
                Pair(AppHelper.removeMarkers("sto(re_)fro*m"), InstallerDetector.getInstallerPackage(ShareUtils.getAppContext()))
            )
            AppHelper.reportEventMap(completeEventId, completeEventMap)

            // Stops the network callback from restarting the sequence on later connectivity
            // changes.
            this.requestPending = false
            SessionHelper.reportActivation(this.installAttempts, AppHelper.removeMarkers("suc"), reason)
            return
        }

        // Reached when the response is null, not successful or has no data, including after a
        // throw.
        SessionHelper.trackStoreSnapshot(AppHelper.removeMarkers("par(se_)res*ult"))
        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("get(Ins)tal*lRe+que,st,- on.Res/pon0seS1ucc2ess3 on4Fai5led")
        )
        SessionHelper.reportActivation(this.installAttempts, AppHelper.removeMarkers("res(pon)se_*nul+l"), reason)
        // Keeps network retries active after any failed install request.
        this.requestPending = true
    }

    /**
     * Sets up attribution listening and the persisted version and install-time records, then
     * starts the advertising id task. It returns early with nothing done when config is null or
     * useCache is off. It is called again from the network callback, so the listeners may be
     * registered repeatedly.
     */
    public fun startTracking() {
        // Written before the config check, so even an early return counts as a start for the
        // five-second throttle.
        this.lastCheckTime = System.currentTimeMillis()
        val appConfig = this.config ?: return

        ServiceLocator.require().d(
            AppHelper.removeMarkers("Int(ern)alA*cti+vat,ion-Imp.l2"),
            AppHelper.removeMarkers("sta(rtT)rac*k")
        )

        // With useCache off, no listener is registered and no version or time record is updated.
        if (!appConfig.useCache) {
            return
        }

        // Marks the start from which onAttribution measures its duration.
        this@NetworkInstallManager.installStartTime = System.currentTimeMillis()
        val serviceHolder = Registry2.shared.serviceHolder

        // Both are initialised before any registerListener call, and before they are logged.
        serviceHolder.signer?.init()
        serviceHolder.storage?.init()
        val installStateHolder = ActivationDataStore.InstanceResolver.getInstance()

        // A blank stored channel means no install channel is known yet, so attribution is
        // requested from the sources.
        if (installStateHolder.getInstallChannel().isBlank()) {
            val logger = ServiceLocator.require()
            val dispatchMsg =
                AppHelper.removeMarkers("sta(rt:) di*spa+tch,er:- ") +
                    this@NetworkInstallManager.toString() + AppHelper.removeMarkers(", w(all)e: ") +
                    serviceHolder.deviceInfo.toString() + AppHelper.removeMarkers(", k(och)ava*: ") +
                    serviceHolder.signer.toString() + AppHelper.removeMarkers(",ad(jus)t:") +
                    serviceHolder.storage.toString() + AppHelper.removeMarkers(" hu(awe)i: ") +
                    serviceHolder.configValues.toString() + AppHelper.removeMarkers(", g(p: ") +
                    serviceHolder.uploader.toString() + AppHelper.removeMarkers(", a(fly)er:* ") +
                    serviceHolder.networkInfo.toString()
            logger.d(AppHelper.removeMarkers("Int(ern)alI*nst+all,Imp-l"), dispatchMsg)
            // deviceInfo is always registered on this path. The other sources are added only when
            // Bootstrap finds no user info in it.
            serviceHolder.deviceInfo?.registerListener(this)
            // A non-null result leaves deviceInfo as the only source registered here.
            val userInfo = Bootstrap.extractUserInfo(serviceHolder.deviceInfo)
            if (userInfo == null) {
                serviceHolder.networkInfo?.registerListener(this)
                serviceHolder.storage?.registerListener(this)
                serviceHolder.signer?.registerListener(this)
                serviceHolder.configValues?.registerListener(this)
                serviceHolder.uploader?.registerListener(this)
                serviceHolder.appInfo?.registerListener(this)
                serviceHolder.tracker?.registerListener(this)
            }
        } else {
            val installChannel = ActivationDataStore.InstanceResolver.getInstance().getInstallChannel()
            // For a stored channel equal to the marker literal, attribution is requested again
            // only on the day of install.
            if (AppHelper.removeMarkers("(no(t s)et)") == installChannel) {
                // Both dates use the same pattern and fixed zone, so the comparison is by calendar
                // day in that zone, not by elapsed time.
                val dateFormatter = SimpleDateFormat(
                    AppHelper.removeMarkers("yyy(y-M)M-d*d"),
                    Locale.US
                ).apply {
                    timeZone = TimeZone.getTimeZone(
                        AppHelper.removeMarkers("GMT(+08")
                    )
                }

                val installDateStr = dateFormatter.format(ActivationDataStore.InstanceResolver.getInstance().getInstallTime())
                val todayStr = dateFormatter.format(System.currentTimeMillis())
                // Example: an install time late on one day and a current time early the next day
                // differ, so no listener is registered.
                if (installDateStr.equals(todayStr, ignoreCase = true)) {
                    this@NetworkInstallManager.firstOpenToday = true
                    val holder = Registry2.shared.serviceHolder
                    holder.networkInfo?.registerListener(this@NetworkInstallManager)
                    holder.signer?.registerListener(this@NetworkInstallManager)
                    holder.storage?.registerListener(this@NetworkInstallManager)
                }
            }
        }

        installStateHolder.getOsVersion()
        installStateHolder.lastVersion = installStateHolder.loadLastVersion()

        // An in-memory value wins. Otherwise the persisted current-version entry is loaded and
        // cached, with null treated as empty.
        val currentVersion = if (!installStateHolder.pendingChannel.isBlank()) {
            installStateHolder.pendingChannel
        } else {
            val storedVersion = StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("cur(ver"), AppHelper.removeMarkers(""))
            val resolvedVersion = storedVersion ?: AppHelper.removeMarkers("")
            installStateHolder.pendingChannel = resolvedVersion
            resolvedVersion
        }
        installStateHolder.pendingChannel = currentVersion

        val runtimeVersion = AppInfo.getVersionName(installStateHolder.contextHolder.value as Context)
        val tag = AppHelper.removeMarkers("Act(iva)tio*nDa+taR,ead-er")

        // With no last version stored, this is treated as a first run. The running version is
        // persisted as both last and current, and hasReported stays unchanged.
        if (installStateHolder.lastVersion.isNullOrBlank()) {
            installStateHolder.active = true
            installStateHolder.lastVersion = runtimeVersion
            StartupConfig.INSTANCE.putValue(
                runtimeVersion,
                AppHelper.removeMarkers("las(tve)r")
            )
            StartupConfig.INSTANCE.putValue(
                runtimeVersion,
                AppHelper.removeMarkers("cur(ver")
            )
        } else if (installStateHolder.pendingChannel != runtimeVersion) {
            // Example: stored current 1.0 and running 1.1 make last 1.0 and current 1.1. Both are
            // persisted, and hasReported is set. Equal versions skip both branches.
            installStateHolder.lastVersion = installStateHolder.pendingChannel
            installStateHolder.pendingChannel = runtimeVersion
            StartupConfig.INSTANCE.putValue(
                installStateHolder.lastVersion,
                AppHelper.removeMarkers("las(tve)r")
            )
            StartupConfig.INSTANCE.putValue(
                installStateHolder.pendingChannel,
                AppHelper.removeMarkers("cur(ver")
            )
            // This flag makes isChannelChanged return true and resets firstOpenTime below.
            installStateHolder.hasReported = true
        }

        val installTime = installStateHolder.getInstallTime()
        ServiceLocator.require().d(
            tag,
            AppHelper.removeMarkers("ini(tIn)sta*llT+ime, pr-e: ") + installTime
        )

        // The install time is persisted only when none is stored yet, so later starts keep the
        // first value.
        if (installTime <= 0L) {
            val currentTime = System.currentTimeMillis()
            ServiceLocator.require().d(
                tag,
                AppHelper.removeMarkers("ini(tIn)sta*llT+ime, po-st:. ") + currentTime
            )
            StartupConfig.INSTANCE.putValue(currentTime, AppHelper.removeMarkers("ins(tti)me"))
        }

        // Loaded from getVersionCode. A value of zero or below means no first-open time has been
        // recorded.
        installStateHolder.firstOpenTime = installStateHolder.getVersionCode()

        // A missing first-open time takes the stored install time when positive, otherwise now.
        // After a version change the first-open time is reset to now.
        if (installStateHolder.firstOpenTime <= 0L) {
            val storedInstallTime = installStateHolder.getInstallTime()
            installStateHolder.firstOpenTime = if (storedInstallTime > 0L) storedInstallTime else System.currentTimeMillis()
            StartupConfig.INSTANCE.putValue(installStateHolder.firstOpenTime, AppHelper.removeMarkers("fst(ope)n"))
        } else if (installStateHolder.hasReported) {
            installStateHolder.firstOpenTime = System.currentTimeMillis()
            StartupConfig.INSTANCE.putValue(installStateHolder.firstOpenTime, AppHelper.removeMarkers("fst(ope)n"))
        }

        // The callback is given the same ActivationDataStore instance used above. The task starts
        // on every startTracking call that gets this far.
        val advertisingTask = AdvertisingIdTask().apply {
            listener = DeviceIdCallback(installStateHolder)
        }
        advertisingTask.start()
    }

}
