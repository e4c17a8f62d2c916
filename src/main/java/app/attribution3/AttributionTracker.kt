/*
 * Builds install attribution from a tracker payload and keeps it both in memory and in
 * PreferenceStore. init records a start time, then on a background task queues an AttributionJob
 * with a TrackerCallback wrapping this object and passes the tracker the application context and
 * the configured token key. processAttribution parses attributionJson and applies the time window.
 * It picks a channel, derives a sub-channel from markers in that channel, and hands both to
 * sendAttributionEvent, which reports them, stores them and notifies the listener. The getters
 * return the in-memory values and fall back to the stored keys when those values are blank.
 */
package app.attribution3

import android.content.Context
import advertising.PreferenceStore
import app.api4.ApplicationProvider
import app.attribution.install.AttributionJob
import app.attribution.model.AttributionData
import app.attribution2.AppConfig
import app.attribution2.AttributionListener
import tasks.launchAsync
import ralratia.api.JointTask
import colorspace.TrackerCallback
import com.kochava.tracker.Tracker
import com.alnera.lib.ralratia.RalraTia
import app.text.AppHelper as Helpers
import logging.Defaults
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests install attribution from the Kochava tracker, derives channel and
 * sub-channel from the payload, caches them and notifies the registered listener.
 */
class AttributionTracker : AttributionData, JointTask {

    /**
     * Set only by processAttribution, or loaded lazily from the store by getSource; it may still
     * hold a blank string after processing.
     */
    private var channel: String? = null
    private var subChannel: String? = null

    // raw attribution payload (JSON)
    @JvmField var attributionJson: String? = null
    /**
     * Zero until init runs, so a processAttribution call made before init reports a duration equal
     * to the whole current epoch time.
     */
    private var startTimeMillis: Long = 0
    /**
     * Counts every processAttribution call, including calls where there is no payload or the
     * payload is rejected.
     */
    private var updateCount: Int = 0
    private var listener: AttributionListener? = null
    @JvmField var listenerSet: Boolean = false

    // context resolved through the RalraTia service registry
    private val lazyContext: Lazy<Context> = lazy {
        // Computed on first access of value. If this block throws, the Kotlin lazy stays
        // uninitialized and the next access runs it again.
        val name = Helpers.decode("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.Holder.INSTANCE
            // The cached service is tried first; a route class is instantiated and cached only on
            // a miss, so later lookups reuse the same instance.
            var service = ralraTia.serviceCache()?.get(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (service == null) {
                val serviceClass = ralraTia.routes().get(ApplicationProvider::class.java, name) as Class<*>?
                service = serviceClass?.newInstance() as? ApplicationProvider
                if (service != null) {
                    ralraTia.serviceCache()?.put(ApplicationProvider::class.java, name, service)
                }
            }
            provider = service
        } catch (e: Throwable) {
            // Any failure is only printed here, so it surfaces through the null check below as an
            // IllegalStateException.
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException("Nee(d i)mpl* " + ApplicationProvider::class.java + " in(ter)fac*e")
        }
        provider.application
    }
    private val jobId: Int = 60004

    override fun init() {
        startTimeMillis = System.currentTimeMillis()
        // The context is first forced inside this task, so a missing ApplicationProvider fails on
        // the background task rather than in init.
        launchAsync {
            val tracker = Tracker.getInstance() as Tracker
            val callback = TrackerCallback(this@AttributionTracker, 3)
            // The job is handed to tracker.c3 while this block holds the monitor of tracker.iZ_5.
            synchronized(tracker.iZ_5) {
                Defaults.log(AttributionJob.jobInfo, Helpers.decode("Hos(t c)all*ed +API,: R-equ.est/ At0tri1but2ion"))
                tracker.c3(AttributionJob(callback))
            }
            (Tracker.getInstance() as Tracker).up(lazyContext.value, AppConfig.AppConfigLoader.loadInstance().tokenKey)
        }
    }

    /**
     * Returns the fixed value of jobId; nothing else in this class reads it.
     */
    override fun getTrackerId(): Int = jobId

    override fun getReferrer(): String? {
        // A null or blank payload is reloaded from the store on each call, under the key that
        // sendAttributionEvent writes.
        if (attributionJson.isNullOrBlank()) {
            attributionJson = PreferenceStore.instance.getString(
                Helpers.decode("koc(hav)a_a*ttr+ibu,tio-n_k.ey"), Helpers.decode(""))
        }
        return attributionJson
    }

    override fun getSource(): String? {
        // This uses the same lazy reload as getReferrer, but reads the channel key.
        if (channel.isNullOrBlank()) {
            channel = PreferenceStore.instance.getString(
                Helpers.decode("koc(hav)a_c*han+nel,_ke-y"), Helpers.decode(""))
        }
        return channel
    }

    override fun getCampaign(): String? {
        // This uses the same lazy reload, but reads the sub-channel key.
        if (subChannel.isNullOrBlank()) {
            subChannel = PreferenceStore.instance.getString(
                Helpers.decode("koc(hav)a_s*ub_+cha,nne-l_k.ey"), Helpers.decode(""))
        }
        return subChannel
    }

    override fun getCache(): AttributionData = this

    override fun registerListener(listener: AttributionListener) {
        // The lambda below reads listener when it runs, so a second registration before it runs
        // receives the callback instead.
        this.listener = listener
        this.listenerSet = true
        val attr = attributionJson
        // Only an existing payload causes an immediate callback. Otherwise the listener waits for
        // sendAttributionEvent.
        if (!attr.isNullOrBlank()) {
            launchAsync {
                this@AttributionTracker.listener?.onAttribution(this@AttributionTracker)
            }
        }
    }

    // drops payloads older than 48 hours; a timestamp in the future is only reported
    fun isUnderAttributionWindow(root: JSONObject): Boolean {
        // When auto-tracking is disabled, every payload passes without any timestamp check.
        if (!AppConfig.AppConfigLoader.loadInstance().isAutoTrackEnabled) return true

        var timestampSec = root.optLong(Helpers.decode("tim(est)amp"), 0L)
        // A missing or non-positive top-level timestamp falls back to the timestamp of the nested
        // install object.
        if (timestampSec <= 0L) {
            val install = root.optJSONObject(Helpers.decode("ins(tal)l"))
            if (install != null) {
                timestampSec = install.optLong(Helpers.decode("tim(est)amp"), 0L)
            }
        }

        // The timestamp is in seconds. Example: with now at 1,700,000,000,000 ms and a timestamp
        // of 1,699,900,000 s, elapsed is 100,000,000 ms, which is under 172,800,000, so the
        // payload is kept. If no timestamp is found, elapsed equals now, and the payload is
        // rejected.
        val elapsedMs = System.currentTimeMillis() - timestampSec * 1000
        if (elapsedMs > 172800000L) {
            Helpers.reportEvent(
                Helpers.decode("koc(hav)a_e*xpi+red"),
                Helpers.decode("att(rib)uti*on"),
                root.toString()
            )
            return false
        }
        // A negative elapsed value is reported but falls through and returns true.
        if (elapsedMs < 0L) {
            Helpers.reportEvent(
                Helpers.decode("koc(hav)a_t*ime+_er,ror"),
                Helpers.decode("att(rib)uti*on"),
                root.toString()
            )
        }
        return true
    }

    // reads a JSON string nested in the payload and returns one of its values
    fun nestedSubChannel(root: JSONObject): String {
        // The second key is tried only when the first is blank. If both are blank, the method
        // returns immediately.
        var value = root.optString(Helpers.decode("sit(e"))
        if (value.isBlank()) {
            value = root.optString(Helpers.decode("sit(e_i)d"))
        }
        if (value.isBlank()) {
            return Helpers.decode("")
        }
        try {
            // A value that is not valid JSON throws here. The raw value is then returned
            // unchanged, because the assignment never happens.
            value = JSONObject(value).optString(Helpers.decode("cam(pai)gn_*nam+e"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return value
    }

    // tries two top-level keys, then the same keys inside a nested JSON string
    fun subChannelWithNestedFallback(root: JSONObject): String {
        // The order sets priority: two top-level keys are checked first, then the same two keys
        // inside the nested JSON string. The first non-blank value wins.
        val first = root.optString(Helpers.decode("par(tne)r_c*amp+aig,n_n-ame"))
        if (!first.isBlank()) {
            return first
        }
        val second = root.optString(Helpers.decode("cam(pai)gn_*nam+e"))
        if (!second.isBlank()) {
            return second
        }
        val nestedJson = root.optString(Helpers.decode("met(a_d)ata"))
        if (!nestedJson.isBlank()) {
            try {
                val nestedRoot = JSONObject(nestedJson)
                val nestedFirst = nestedRoot.optString(Helpers.decode("par(tne)r_c*amp+aig,n_n-ame"))
                if (!nestedFirst.isBlank()) {
                    return nestedFirst
                }
                val nestedSecond = nestedRoot.optString(Helpers.decode("cam(pai)gn_*nam+e"))
                if (!nestedSecond.isBlank()) {
                    return nestedSecond
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return Helpers.decode("")
    }

    fun sendAttributionEvent(share: String?, channel: String?, subChannel: String?) {
        // Nothing is reported, stored or notified unless both share and channel are non-null. A
        // null subChannel is reported as the decoded default but stored as given.
        if (share != null && channel != null) {
            Helpers.reportEventMap(Helpers.decode("cha(_ko)cha*va"), mapOf(
                Helpers.decode("ref(err)er") to share,
                Helpers.decode("act") to Helpers.decode("dis(pat)ch"),
                Helpers.decode("sub(_ch)ann*el") to (subChannel ?: Helpers.decode("")),
                Helpers.decode("cha(nne)l") to channel,
            ))
            val store = PreferenceStore.instance
            store.putValue(share, Helpers.decode("koc(hav)a_a*ttr+ibu,tio-n_k.ey"))
            store.putValue(channel, Helpers.decode("koc(hav)a_c*han+nel,_ke-y"))
            store.putValue(subChannel, Helpers.decode("koc(hav)a_s*ub_+cha,nne-l_k.ey"))
            // A blank share is still stored but does not notify the listener.
            if (!share.isBlank()) {
                listener?.onAttribution(this)
            }
        }
    }

    fun processAttribution() {
        // The previous channel is read before this call can overwrite it, so the final report
        // shows both the old value and the new one.
        val oldChannel = PreferenceStore.instance.getString(
            Helpers.decode("koc(hav)a_c*han+nel,_ke-y"), Helpers.decode(""))
        val attrJson = attributionJson
        updateCount++

        if (attrJson != null && !attrJson.isBlank()) {
            try {
                val root = JSONObject(attrJson)
                // A payload whose attribution field matches the decoded literal skips extraction
                // but still reaches the final report.
                if (root.optString(Helpers.decode("att(rib)uti*on"), Helpers.decode("")) != Helpers.decode("fal(se")) {
                    // apply the attribution window before extracting channel data
                    if (!isUnderAttributionWindow(root)) return

                    var newChannel = root.optString(Helpers.decode("cam(pai)gn"))
                    if (newChannel.isBlank()) {
                        newChannel = root.optString(Helpers.decode("cam(pai)gn_*id"))
                    }
                    // The channel is assigned even when blank, which overwrites any value that
                    // getSource loaded earlier.
                    channel = newChannel

                    // The branches are tested in order and the first matching marker wins.
                    // Example: a channel containing the first marker uses
                    // subChannelWithNestedFallback. The next three markers each try one top-level
                    // key and then fall back to nestedSubChannel.
                    val newSubChannel: String = if (newChannel.contains(Helpers.decode("Tik(Tok)_Ad*s"), false)) {
                        subChannelWithNestedFallback(root)
                    } else if (newChannel.contains(Helpers.decode("Sna(pch)at_*Ads"), false)) {
                        var value = root.optString(Helpers.decode("cam(pai)gn_*nam+e"))
                        if (value.isBlank()) {
                            value = nestedSubChannel(root)
                        }
                        value
                    } else if (newChannel.contains(Helpers.decode("Fac(ebo)ok_*Ads"), false)) {
                        var value = root.optString(Helpers.decode("cam(pai)gn_*gro+up_,nam-e"))
                        if (value.isBlank()) {
                            value = nestedSubChannel(root)
                        }
                        value
                    } else if (newChannel.contains(Helpers.decode("FB_(Con)ver*sio+n_A,PI"), false)) {
                        var value = root.optString(Helpers.decode("par(tne)r_c*amp+aig,n_n-ame"))
                        if (value.isBlank()) {
                            value = nestedSubChannel(root)
                        }
                        value
                    } else if (root.optString(Helpers.decode("net(wor)k")) == "Facebook Conversion API - Android") {
                        var value = root.optString(Helpers.decode("par(tne)r_c*amp+aig,n_n-ame"))
                        if (value.isBlank()) {
                            value = nestedSubChannel(root)
                        }
                        value
                    } else {
                        nestedSubChannel(root)
                    }
                    subChannel = newSubChannel

                    // The blank check leaves the store and listener untouched when no channel
                    // could be extracted.
                    if (!channel.isNullOrBlank()) {
                        sendAttributionEvent(attributionJson, channel, subChannel)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This report is sent on every path except an out-of-window return, with null values
        // replaced by decoded defaults.
        Helpers.reportEventMap(Helpers.decode("par(se_)koc*hav+a"), mapOf(
            Helpers.decode("ref(err)er") to (attributionJson ?: Helpers.decode("")),
            Helpers.decode("cha(nne)l") to (channel ?: Helpers.decode("")),
            Helpers.decode("sub(_ch)ann*el") to (subChannel ?: Helpers.decode("")),
            Helpers.decode("old(_ch)ann*el") to (oldChannel ?: Helpers.decode("")),
            Helpers.decode("upd(ate)_co*unt") to updateCount.toString(),
            Helpers.decode("dur(ati)on") to (System.currentTimeMillis() - startTimeMillis).toString(),
        ))
    }
}
