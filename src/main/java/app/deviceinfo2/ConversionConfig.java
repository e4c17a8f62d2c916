/*
 * Holds the identifiers, limit flags and referrer results gathered for attribution, and turns them
 * into JSON values on request. Collectors fill the fields through synchronized setters.
 * collectValue, under the same lock, maps each key name to one field or builder and returns a JSON
 * null when the value is absent or not usable. createRules declares the same key names as data
 * items, each tied to Install or to Install and Update events. The three build methods read the
 * stored conversion object and answer only when the caller's requested keys include the relevant
 * name.
 */
package app.deviceinfo2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.jobs.referrer.ReferrerData;
import app.referrer.GatherResult;
import app.referrer2.GoogleReferrerResult;
import app.shim.ServiceLoaderUtils;
import app.state2.ActiveState;
import app.state2.EventType;
import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;
import meltarex.JsonValueApi;
import referrer.huawei.HuaweiReferrerResult;

public final class ConversionConfig extends BaseDataCollector {

    public String adid = null;
    /**
     * Set together with adid by setAdid. The device limit value that collectValue reports also
     * merges fireAdidLimit, oaidLimit and cgidLimit through getLimitTracking.
     */
    public Boolean deviceLimitTracking = null;
    public String asid = null;
    public Integer asidScope = null;
    public GoogleReferrerResult installReferrer = null;
    public String fireAdid = null;
    public Boolean fireAdidLimit = null;
    public String oaid = null;
    public Boolean oaidLimit = null;
    public HuaweiReferrerResult huaweiReferrer = null;
    public GatherResult samsungReferrer = null;
    public String cgid = null;
    public Boolean cgidLimit = null;
    public String fbAttribution = null;
    public ReferrerData metaReferrer = null;
    /**
     * Reported on its own key and never merged into getLimitTracking.
     */
    public Boolean appLimitTracking = null;
    /**
     * Source for buildConversionData, buildConversionType and buildCustomDeviceIds. While it is
     * null, all three return a JSON null.
     */
    public JsonObjectApi conversionData = null;

    /**
     * Each setter stores an identifier and its limit flag in one synchronized step. A concurrent
     * collectValue therefore never sees a new id next to the old flag.
     */
    public final synchronized void setAdid(String adid, Boolean isLimit) {
        this.adid = adid;
        deviceLimitTracking = isLimit;
    }

    public final synchronized void setFireAdid(String fireAdid, Boolean isLimit) {
        this.fireAdid = fireAdid;
        fireAdidLimit = isLimit;
    }

    public final synchronized void setAsid(String asid, Integer scope) {
        this.asid = asid;
        asidScope = scope;
    }

    public final synchronized void setInstallReferrer(GoogleReferrerResult referrer) {
        installReferrer = referrer;
    }

    public final synchronized void setOaid(String oaid, Boolean oaidLimit) {
        this.oaid = oaid;
        this.oaidLimit = oaidLimit;
    }

    public final synchronized void setCgid(String cgid, Boolean isLimit) {
        this.cgid = cgid;
        cgidLimit = isLimit;
    }

    public final synchronized void setSamsungReferrer(GatherResult referrer) {
        samsungReferrer = referrer;
    }

    public final synchronized void setHuaweiReferrer(HuaweiReferrerResult referrer) {
        huaweiReferrer = referrer;
    }

    public final synchronized void setMetaReferrer(ReferrerData referrer) {
        metaReferrer = referrer;
    }

    /**
     * Keys are compared in a fixed order and the first match returns. A key that matches none
     * throws, so callers must pass only names that createRules declares, and a null key fails on
     * the first equals call. Null fields come back as JSON null rather than being left out.
     */
    @Override
    public final synchronized JsonValueApi collectValue(Context context, ActiveState state, String key, ArrayList requestedKeys, List variables) throws Exception {
        if (key.equals(AppHelper.removeMarkers("adi(d"))) {
            String str = adid;
            return str != null ? new JsonValue(str) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("dev(ice)_li*mit+_tr,ack-ing"))) {
            // This branch reports the merged flag rather than deviceLimitTracking alone. For
            // example, deviceLimitTracking false with oaidLimit true yields true.
            Boolean deviceLimit = getLimitTracking();
            return deviceLimit != null ? JsonValue.ofBoolean(deviceLimit.booleanValue()) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("app(_li)mit*_tr+ack,ing"))) {
            Boolean appLimit = appLimitTracking;
            return appLimit != null ? JsonValue.ofBoolean(appLimit.booleanValue()) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("asi(d"))) {
            String str5 = asid;
            return str5 != null ? new JsonValue(str5) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("asi(d_s)cop*e"))) {
            Integer num = asidScope;
            return num != null ? JsonValue.ofInt(num.intValue()) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"))) {
            GoogleReferrerResult googleReferrerResult = installReferrer;
            // A referrer is serialized only when it is present, supported and gathered. Otherwise
            // the result is JSON null, so an unsupported source looks the same as a missing one.
            return (googleReferrerResult == null || !googleReferrerResult.isSupported() || !installReferrer.isGathered()) ? JsonValue.ofNull() : installReferrer.toBundleCompact().toJsonValue();
        }
        if (key.equals(AppHelper.removeMarkers("fir(e_a)did"))) {
            String str6 = fireAdid;
            return str6 != null ? new JsonValue(str6) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("oai(d"))) {
            String str7 = oaid;
            return str7 != null ? new JsonValue(str7) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("hua(wei)_re*fer+rer"))) {
            HuaweiReferrerResult huaweiReferrerResult = huaweiReferrer;
            return (huaweiReferrerResult == null || !huaweiReferrerResult.isSupported() || !huaweiReferrer.isGathered()) ? JsonValue.ofNull() : huaweiReferrer.toBundleCompact().toJsonValue();
        }
        if (key.equals(AppHelper.removeMarkers("sam(sun)g_r*efe+rre,r"))) {
            GatherResult gatherResult = samsungReferrer;
            // This branch tests isAttempted rather than isGathered, so a result that was attempted
            // is serialized in its short form even if the gather did not succeed.
            return (gatherResult == null || !gatherResult.isSupported() || !samsungReferrer.isAttempted()) ? JsonValue.ofNull() : samsungReferrer.toShortBundle().toJsonValue();
        }
        if (key.equals(AppHelper.removeMarkers("cgi(d"))) {
            String str8 = cgid;
            return str8 != null ? new JsonValue(str8) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("fb_(att)rib*uti+on_,id"))) {
            String str9 = fbAttribution;
            return str9 != null ? new JsonValue(str9) : JsonValue.ofNull();
        }
        if (key.equals(AppHelper.removeMarkers("met(a_r)efe*rre+r"))) {
            ReferrerData referrerData = metaReferrer;
            // The referrer here needs only isValid and is serialized through
            // toBundleWithoutGather.
            return (referrerData == null || !referrerData.isValid()) ? JsonValue.ofNull() : metaReferrer.toBundleWithoutGather().toJsonValue();
        }
        if (key.equals(AppHelper.removeMarkers("cus(tom)_de*vic+e_i,ds"))) {
            // The last three keys pass requestedKeys on, because what those builders return
            // depends on which names the caller asked for.
            return buildCustomDeviceIds(requestedKeys);
        }
        if (key.equals(AppHelper.removeMarkers("con(ver)sio*n_d+ata"))) {
            return buildConversionData(requestedKeys);
        }
        if (key.equals(AppHelper.removeMarkers("con(ver)sio*n_t+ype"))) {
            return buildConversionType(requestedKeys);
        }
        throw new Exception(AppHelper.removeMarkers("Inv(ali)d k*ey +nam,e"));
    }

    /**
     * Builds a new array on each call with 16 data items, one per key that collectValue accepts,
     * under the same names. adid, asid, fireAdid, oaid, cgid and both limit flags list Install and
     * Update; every other item lists Install only. Only the custom ids item passes true as the
     * third argument, which createData stores as isCritical.
     */
    @Override
    public final synchronized ConversionEvent[] createRules() {
        EventType[] installUpdate = {EventType.Install, EventType.Update};
        ConversionEvent adid = ConversionEvent.createData(AppHelper.removeMarkers("adi(d"), false, false, installUpdate);
        ConversionEvent asid = ConversionEvent.createData(AppHelper.removeMarkers("asi(d"), false, false, new EventType[]{EventType.Install, EventType.Update});
        EventType[] installOnly = {EventType.Install};
        ConversionEvent asidScope = ConversionEvent.createData(AppHelper.removeMarkers("asi(d_s)cop*e"), false, false, installOnly);
        ConversionEvent installReferrer = ConversionEvent.createData(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), false, false, new EventType[]{EventType.Install});
        ConversionEvent fireAdid = ConversionEvent.createData(AppHelper.removeMarkers("fir(e_a)did"), false, false, new EventType[]{EventType.Install, EventType.Update});
        ConversionEvent oaid = ConversionEvent.createData(AppHelper.removeMarkers("oai(d"), false, false, new EventType[]{EventType.Install, EventType.Update});
        EventType[] installOnly2 = {EventType.Install};
        ConversionEvent huaweiReferrer = ConversionEvent.createData(AppHelper.removeMarkers("hua(wei)_re*fer+rer"), false, false, installOnly2);
        ConversionEvent samsungReferrer = ConversionEvent.createData(AppHelper.removeMarkers("sam(sun)g_r*efe+rre,r"), false, false, new EventType[]{EventType.Install});
        ConversionEvent cgid = ConversionEvent.createData(AppHelper.removeMarkers("cgi(d"), false, false, new EventType[]{EventType.Install, EventType.Update});
        ConversionEvent fbAttribution = ConversionEvent.createData(AppHelper.removeMarkers("fb_(att)rib*uti+on_,id"), false, false, new EventType[]{EventType.Install});
        EventType[] installOnly3 = {EventType.Install};
        ConversionEvent metaReferrer = ConversionEvent.createData(AppHelper.removeMarkers("met(a_r)efe*rre+r"), false, false, installOnly3);
        ConversionEvent appLimitTracking = ConversionEvent.createData(AppHelper.removeMarkers("app(_li)mit*_tr+ack,ing"), false, false, new EventType[]{EventType.Install, EventType.Update});
        ConversionEvent deviceLimitTracking = ConversionEvent.createData(AppHelper.removeMarkers("dev(ice)_li*mit+_tr,ack-ing"), false, false, new EventType[]{EventType.Install, EventType.Update});
        EventType[] installOnly4 = {EventType.Install};
        ConversionEvent customDeviceIds = ConversionEvent.createData(AppHelper.removeMarkers("cus(tom)_de*vic+e_i,ds"), false, true, installOnly4);
        ConversionEvent conversionData = ConversionEvent.createData(AppHelper.removeMarkers("con(ver)sio*n_d+ata"), false, false, new EventType[]{EventType.Install});
        EventType[] installOnly5 = {EventType.Install};
        return new ConversionEvent[]{adid, asid, asidScope, installReferrer, fireAdid, oaid, huaweiReferrer, samsungReferrer, cgid, fbAttribution, metaReferrer, appLimitTracking, deviceLimitTracking, customDeviceIds, conversionData, ConversionEvent.createData(AppHelper.removeMarkers("con(ver)sio*n_t+ype"), false, false, installOnly5)};
    }

    // Null when no limit flag is known, otherwise true if any known flag is set.
    public final Boolean getLimitTracking() {
        // Example: with deviceLimitTracking null, fireAdidLimit false and the other two null, the
        // result is false rather than null, because one flag is known. The method takes no lock
        // itself; collectValue and isLimitTrackingEnabled call it while holding the lock.
        Boolean bool = this.deviceLimitTracking;
        if (bool == null && this.fireAdidLimit == null && this.oaidLimit == null && this.cgidLimit == null) {
            return null;
        }
        return Boolean.valueOf((bool != null && bool.booleanValue()) || (this.fireAdidLimit != null && this.fireAdidLimit.booleanValue()) || (this.oaidLimit != null && this.oaidLimit.booleanValue()) || (this.cgidLimit != null && this.cgidLimit.booleanValue()));
    }

    public final synchronized boolean isLimitTrackingEnabled() {
        Boolean tracking = getLimitTracking();
        // Turns the unknown case into false.
        return tracking != null && tracking.booleanValue();
    }

    /**
     * Returns one named entry of the stored object only when three conditions hold: data is set,
     * the caller requested this key, and the object has that entry. It is not synchronized itself
     * and relies on collectValue holding the lock.
     */
    public final JsonValueApi buildConversionData(ArrayList keys) {
        if (this.conversionData == null) {
            return JsonValue.ofNull();
        }
        if (!keys.contains(AppHelper.removeMarkers("con(ver)sio*n_d+ata"))) {
            return JsonValue.ofNull();
        }
        if (!this.conversionData.has(AppHelper.removeMarkers("leg(acy)_re*fer+rer"))) {
            return JsonValue.ofNull();
        }
        String legacyKey = AppHelper.removeMarkers("leg(acy)_re*fer+rer");
        JsonObjectApi jsonObjectApi = this.conversionData;
        JsonValueApi jsonValue = jsonObjectApi.getJsonValue(legacyKey, true);
        return jsonValue;
    }

    /**
     * Passes the same three checks as buildConversionData but returns a fixed label instead of the
     * entry's content. It therefore signals only that the entry exists.
     */
    public final JsonValue buildConversionType(ArrayList keys) {
        if (this.conversionData == null) {
            return JsonValue.ofNull();
        }
        if (!keys.contains(AppHelper.removeMarkers("con(ver)sio*n_t+ype"))) {
            return JsonValue.ofNull();
        }
        if (!this.conversionData.has(AppHelper.removeMarkers("leg(acy)_re*fer+rer"))) {
            return JsonValue.ofNull();
        }
        String label = AppHelper.removeMarkers("gpl(ay");
        return new JsonValue(label);
    }

    /**
     * Copies into a new object each stored key that the caller also requested. One key is handled
     * specially: its string is framed by bracket strings and stored inside a nested object.
     * Unrequested keys are skipped, so a request with no matching names yields an empty object
     * rather than JSON null.
     */
    public final JsonValueApi buildCustomDeviceIds(ArrayList keys) {
        JsonObjectApi obj = this.conversionData;
        if (obj == null) {
            return JsonValue.ofNull();
        }
        JsonObjectWrapper wrapper1 = JsonObjectWrapper.empty();
        JsonObjectWrapper wrapper2 = wrapper1;
        ArrayList<String> keys2 = obj.keys();
        for (String entry : keys2) {
            String key = entry;
            if (!keys.contains(key)) {
                continue;
            }
            if (AppHelper.removeMarkers("ema(il").equals(key)) {
                String raw = obj.getString(key, AppHelper.removeMarkers(""));
                JsonObjectWrapper emailObj = JsonObjectWrapper.empty();
                // The raw string is passed to buildLabel between the two bracket pieces, and the
                // result is stored in its own object, which is put under a separate key.
                String wrapped = ServiceLoaderUtils.buildLabel("[", new StringBuilder(), raw, "]");
                emailObj.putString(AppHelper.removeMarkers("ema(il"), wrapped);
                wrapper2.putObject(emailObj, AppHelper.removeMarkers("ids"));
            } else {
                wrapper2.putValue(key, obj.getJsonValue(key, true));
            }
        }
        return wrapper2.toJsonValue();
    }

    public final synchronized void setAppLimitTracking(Boolean isLimit) {
        appLimitTracking = isLimit;
    }

    /**
     * The object is kept by reference. Replacing it changes what the three build methods return on
     * the next collectValue.
     */
    public final synchronized void setConversionData(JsonObjectApi data) {
        conversionData = data;
    }
}
