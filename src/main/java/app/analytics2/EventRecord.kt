/*
 * Collects string parameters for one named analytics event and sends it to several sinks. The
 * sinks are a ReportBuilder looked up by the event name through ServiceLocator, FirebaseLogger,
 * KochavaTracker and the PurchaseTracker's event logger. Callers fill the lazily created map
 * through the putParam family, then call send, sendInternal, updateProgress or logValues. Nothing
 * here clears the map, so a record sent twice carries its earlier parameters. A null eventName
 * makes every send method return without doing anything.
 */
package app.analytics2

import android.os.Bundle
import app.core2.AppContextHolder
import app.di3.ServiceLocator
import app.log3.FlagDefaults
import app.purchase.PurchaseTracker
import app.statistics.ReportBuilder
import app.text.AppHelper
import offline.bridge.JsBridgeUtils

class EventRecord(val eventName: String?) : FlagDefaults {
    /**
     * Shared by all put methods and read by every send path through getParams; putting an existing
     * key overwrites its earlier value.
     */
    private final val lazyParams: HashMap<String, String> by lazy { HashMap() }

    companion object {
        fun logValuesDefault(record: EventRecord, params: Bundle) {
            // With all three prices at 0.0, withPriceValue returns params itself. Kochava gets the
            // bundle as given, FirebaseLogger goes through sendEvent, and the report map gets each
            // value key set to "0.0".
            record.logValues(params, 0.0, 0.0, 0.0, true, false, false)
        }

        fun withPriceValue(price: Double, bundle: Bundle): Bundle {
            // Only a positive price is added, under two keys, on a copy so the caller's bundle
            // stays as it was; 0.0, a negative price or NaN returns the very same bundle.
            if (price > 0.0) {
                val new = Bundle()
                new.putAll(bundle)
                new.putDouble(AppHelper.removeMarkers("pri(ce"), price)
                new.putDouble(AppHelper.removeMarkers("val(ue"), price)
                return new
            } else {
                return bundle
            }
        }

        /** Sends the record as FlagDefaults.dispatchWithDefaults does with the same flag and mask. */
        fun record(record: EventRecord, flag: Boolean, mask: Int) {
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
        }

        fun sendEvent(eventName: String) {
            val params = Bundle()
            // Skipped when startTime is 0 or negative, so the event then carries an empty bundle.
            if (JsBridgeUtils.startTime > 0L) {
                params.putString(
                    AppHelper.removeMarkers("fro(nt_)sta*mp"),
                    JsBridgeUtils.startTime.toString()
                )
            }
            FirebaseLogger.logEvent3(eventName, params)
        }

        fun toStringMap(bundle: Bundle): HashMap<String, String> = HashMap<String, String>().also { newMap ->
            for (key in bundle.keySet()) {
                // toString is applied to every value, so a null value becomes the text "null" and
                // 2.5 becomes "2.5".
                newMap[key] = bundle[key].toString()
            }
        }
    }

    fun getParams(): HashMap<String, String> = lazyParams

    /** The same as [putParam]. */
    fun put(key: String, value: String?) {
        putParam(key, value)
    }

    fun putParam(key: String, value: String?) {
        // A null value is replaced by AppHelper.removeMarkers("") instead of dropping the key,
        // unlike putParamIfNotEmpty.
        getParams().put(key, value ?: AppHelper.removeMarkers(""))
    }

    /** A number is stored as its decimal text (CallPayFragment's and PrivateRoomFragment2's times and counts). */
    fun putParam(key: String, value: Long) {
        putParam(key, value.toString())
    }

    fun putParam(key: String, value: Int) {
        putParam(key, value.toString())
    }

    /** Like [putParam], but a null or empty value leaves the key out. */
    fun putParamIfNotEmpty(key: String, value: String?) {
        if (!value.isNullOrEmpty()) getParams().put(key, value)
    }

    fun putAllParams(values: HashMap<String, String?>) {
        for (value in values) {
            getParams().put(value.key, value.value ?: AppHelper.removeMarkers(""))
        }
    }

    /** Sends the record with both flags false, as FlagDefaults.dispatchWithDefaults(record) does. */
    fun dispatch() = send(false, false)

    fun send(kochava: Boolean, firebase: Boolean) {
        // Always takes the sendEvent path and sends the report builder.
        val eventName = eventName ?: return
        this.sendInternal(kochava, firebase, false, true)
    }

    /**
     * The timestamp is put into the map before isEmpty is read, so with a positive startTime the
     * report builder always goes through putAll. The Firebase bundle is built once and shared by
     * the FirebaseLogger and PurchaseTracker branches. When ignoreEventName is false, sendEvent is
     * used instead, and its bundle holds only the timestamp.
     */
    fun sendInternal(kochava: Boolean, firebase: Boolean, ignoreEventName: Boolean, sendReport: Boolean) {
        val eventName = eventName ?: return
        if (JsBridgeUtils.startTime > 0L) {
            this.putParam(AppHelper.removeMarkers("fro(nt_)sta*mp"), JsBridgeUtils.startTime.toString())
        }
        val isEmpty = getParams().isEmpty()
        if (sendReport) {
            if (isEmpty) {
                (ServiceLocator.lookup(eventName) as ReportBuilder).send()
            } else {
                (ServiceLocator.lookup(eventName) as ReportBuilder).let { builder ->
                    builder.putAll(getParams())
                    builder.send()
                }
            }
        }
        val firebaseBundle = if (!isEmpty) {
            Bundle().apply {
                for (param in getParams()) {
                    this.putString(param.key, param.value)
                }
            }
        } else {
            null
        }
        if (ignoreEventName) {
            FirebaseLogger.logEvent3(eventName, firebaseBundle)
        } else {
            Companion.sendEvent(eventName)
        }
        if (kochava) {
            KochavaTracker.trackEvent(eventName, getParams())
        }
        if (firebase) {
            // The event reaches the purchase logger only when PurchaseTracker.enabled is true and
            // eventLogger is non-null; otherwise that sink is silently skipped.
            val tracker = PurchaseTracker.Factory.create(AppContextHolder.appInstance)
            if (PurchaseTracker.enabled) {
                val eventLogger = tracker.eventLogger
                if (eventLogger != null) {
                    eventLogger.logger.log(eventName, firebaseBundle)
                }
            }
        }
    }

    /**
     * Works like the report part of sendInternal but calls sendWithPercent, adds no timestamp and
     * touches no other sink.
     */
    fun updateProgress(progress: Int) {
        val eventName = eventName ?: return
        if (getParams().isEmpty()) {
            (ServiceLocator.lookup(eventName) as ReportBuilder).sendWithPercent(progress)
        } else {
            (ServiceLocator.lookup(eventName) as ReportBuilder).let { builder ->
                builder.putAll(getParams())
                builder.sendWithPercent(progress)
            }
        }
    }

    /**
     * Each sink gets its own price through withPriceValue: frValue for FirebaseLogger, fbValue for
     * the purchase logger and koValue for Kochava. The report builder gets all three as text under
     * separate keys. The timestamp is put straight into the caller's params bundle.
     */
    fun logValues(
        params: Bundle,
        fbValue: Double,
        frValue: Double,
        koValue: Double,
        kochava: Boolean,
        firebase: Boolean,
        ignoreEventName: Boolean
    ) {
        val eventName = eventName ?: return
        if (JsBridgeUtils.startTime > 0L) {
            params.putString(
                AppHelper.removeMarkers("fro(nt_)sta*mp"),
                JsBridgeUtils.startTime.toString()
            )
        }
        if (ignoreEventName) {
            FirebaseLogger.logEvent3(eventName, withPriceValue(frValue, params))
        } else {
            Companion.sendEvent(eventName)
        }
        if (firebase) {
            val tracker = PurchaseTracker.Factory.create(AppContextHolder.appInstance)
            val fbParams = withPriceValue(fbValue, params)
            if (PurchaseTracker.enabled) {
                val eventLogger = tracker.eventLogger
                if (eventLogger != null) {
                    eventLogger.logger.log(eventName, fbParams)
                }
            }
        }
        if (kochava) {
            KochavaTracker.trackEvent(eventName, toStringMap(withPriceValue(koValue, params)))
        }
        val paramsMap = toStringMap(params).apply {
            put(AppHelper.removeMarkers("fb_(val)ue"), fbValue.toString())
            put(AppHelper.removeMarkers("fr_(val)ue"), frValue.toString())
            put(AppHelper.removeMarkers("ko_(val)ue"), koValue.toString())
        }
        (ServiceLocator.lookup(eventName) as ReportBuilder).let { builder ->
            builder.putAll(paramsMap)
            builder.send()
        }
    }
}
