/*
 * Holds one session's device, app, SDK and OS details, its time, a disabled flag and a count as an
 * immutable record, and converts it to and from a key-value JSON object. Records come from stored
 * JSON through fromStorage or from a tracked item through fromSession, and toStorage writes them
 * back under the same key strings, so a record written by toStorage and read by fromStorage keeps
 * its values. Every key passes through removeMarkers before use, and an absent key becomes null,
 * or zero for count.
 */
package app.install;

import app.state2.TrackedItem;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

import static app.text.AppHelper.removeMarkers;

public final class SessionRecord {

   /**
    * Every field except count may be null, meaning the value was absent; toStorage leaves null
    * fields out.
    */
   public final String deviceId;
   public final String appId;
   public final String sdkVersion;
   public final String appVersion;
   public final String osVersion;
   public final Long time;
   public final Boolean sdkDisabled;
   public final long count;

    /**
     * Empty record: every nullable field is null and count is zero, so toStorage would write only
     * the count.
     */
    public SessionRecord() {
        this.deviceId = null;
        this.appId = null;
        this.sdkVersion = null;
        this.appVersion = null;
        this.osVersion = null;
        this.time = null;
        this.sdkDisabled = null;
        this.count = 0L;
    }

    public static SessionRecord fromStorage(JsonObjectApi source) {
        // Each lookup defaults to null when its key is missing, so a partial object gives a
        // partial record instead of failing.
        String deviceId = source.getString(removeMarkers("koc(hav)a_d*evi+ce_,id"), null);
        String appId = source.getString(removeMarkers("koc(hav)a_a*pp_+id"), null);
        String sdkVersion = source.getString(removeMarkers("sdk(_ve)rsi*on"), null);
        String appVersion = source.getString(removeMarkers("app(_ve)rsi*on"), null);
        String osVersion = source.getString(removeMarkers("os_(ver)sio*n"), null);
        // time and sdkDisabled default to null and count to 0L, matching what toStorage leaves out
        // or always writes.
        return new SessionRecord(deviceId, appId, sdkVersion, appVersion, osVersion,
        source.getLongOr(removeMarkers("tim(e"), (Long) null),
        source.getBooleanOr(removeMarkers("sdk(_di)sab*led"), (Boolean) null), source.getLongOr(removeMarkers("cou(nt"), 0L));
    }

    public static SessionRecord fromSession(TrackedItem source, long count, boolean sdkDisabled) {
        // Device id, app id and SDK version are read from the item's event data, while the app and
        // OS versions come from its data object.
        JsonObjectApi eventData = source.getEventData();
        String deviceId = eventData.getString(removeMarkers("koc(hav)a_d*evi+ce_,id"), null);
        String appId = eventData.getString(removeMarkers("koc(hav)a_a*pp_+id"), null);
        String sdkVersion = eventData.getString(removeMarkers("sdk(_ve)rsi*on"), null);

        JsonObjectApi data = source.getData();
        String appVersion = data.getString(removeMarkers("app(_ve)rsi*on"), null);
        String osVersion = data.getString(removeMarkers("os_(ver)sio*n"), null);

        // Time is stored in whole seconds, truncated: 1,700,000,000,999 ms divided by 1000 gives
        // 1,700,000,000.
        Long time = System.currentTimeMillis() / 1000L;

        // A false sdkDisabled becomes null, so toStorage leaves that key out and only a true flag
        // is stored.
        return new SessionRecord(
                deviceId,
                appId,
                sdkVersion,
                appVersion,
                osVersion,
                time,
                sdkDisabled ? true : null,
                count);
    }

    public final JsonObjectWrapper toStorage() {


        String key;

        JsonObjectWrapper json = JsonObjectWrapper.empty();
        String deviceId = this.deviceId;

        if (deviceId != null) {
            key = removeMarkers("koc(hav)a_d*evi+ce_,id");
            json.putString(key, deviceId);
        }

        String str2 = this.appId;
        if (str2 != null) {
            json.putString( removeMarkers("koc(hav)a_a*pp_+id"), str2);
        }

        String str3 = this.sdkVersion;
        if (str3 != null) {
            json.putString(removeMarkers("sdk(_ve)rsi*on"), str3);
        }

        String str4 = this.appVersion;
        if (str4 != null) {
            json.putString(removeMarkers("app(_ve)rsi*on"), str4);
        }

        String str5 = this.osVersion;
        if (str5 != null) {
            json.putString( removeMarkers("os_(ver)sio*n"), str5);
        }

        Long time = this.time;
        if (time != null) {
            json.putLong(time, removeMarkers("tim(e"));
        }

        Boolean sdkDisabled = this.sdkDisabled;
        if (sdkDisabled != null) {
            key = removeMarkers("sdk(_di)sab*led");
            json.putBoolean(key, sdkDisabled);
        }
        String count = removeMarkers("cou(nt");
        // Count is written even when it is zero; putLong takes the value before the key, unlike
        // putString.
        json.putLong(this.count, count);
        return json;
    }

    public SessionRecord(String deviceId, String appId, String sdkVersion,
                          String appVersion, String osVersion, Long time, Boolean sdkDisabled, long count) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.time = time;
        this.sdkDisabled = sdkDisabled;
        this.count = count;
    }
}
