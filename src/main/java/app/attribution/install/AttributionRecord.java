/*
 * Cached attribution result holding the raw payload, the time it was received, the response's
 * device id and a boolean flag, with a JSON round trip under four keys. A receivedTime of 0 marks
 * a record not yet fetched; the no-arg constructor builds that empty record. toResult turns the
 * record into a ConversionResultImpl whose attributed flag is worked out from the payload.
 */
package app.attribution.install;

import androidx.recyclerview.widget.wb;

import rtl.ConversionResultImpl;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import app.text.AppHelper;

public final class AttributionRecord {
    
    public final JsonObjectApi payload;
    public final long receivedTime;
    public final String deviceId;
    public final boolean firstInstall;
    
    public AttributionRecord(final JsonObjectApi payload, final long receivedTime, final String deviceId, final boolean firstInstall) {
        
        this.payload = payload;
        this.receivedTime = receivedTime;
        this.deviceId = deviceId;
        this.firstInstall = firstInstall;
    }
    
    public AttributionRecord() {
        
        this.payload = JsonObjectWrapper.empty();
        this.receivedTime = 0L;
        this.deviceId = AppHelper.removeMarkers("");
        this.firstInstall = false;
    }
    
    public static AttributionRecord fromStorage(final JsonObjectApi object) {
        
        // The payload is fetched as a nested object with the flag true; a missing time reads as 0,
        // so a stored record without one counts as not received.
        final JsonObjectApi payload = object.getObject(AppHelper.removeMarkers("raw"), true);
        final long t = object.getLongOr(AppHelper.removeMarkers("ret(rie)ved*_ti+me_,mil-lis"), 0L);
        final String deviceId = object.getString(AppHelper.removeMarkers("dev(ice)_id"), AppHelper.removeMarkers(""));
        final boolean b = wb.Fv("fir(st_)ins*tal+l", object, Boolean.FALSE);
        
        return new AttributionRecord(payload, t, deviceId, b);
    }
    
    public ConversionResultImpl toResult() {
        
        // Attributed only when a result was retrieved and it names a network
        final boolean was = this.receivedTime > 0L && this.payload.length() > 0 && !this.payload.getString(AppHelper.removeMarkers("net(wor)k_i*d"), AppHelper.removeMarkers("")).isEmpty();
        
        // For example, a receivedTime of 1,700,000 with a payload holding a non-empty network id
        // gives attributed true, while an empty payload or a receivedTime of 0 gives false;
        // firstInstall is passed through as the new-install flag.
        return new ConversionResultImpl(this.payload, was, this.firstInstall);
    }
    
    public JsonObjectWrapper toStorage() {
        
        final JsonObjectWrapper object = JsonObjectWrapper.empty();
        
        // putObject and putLong take the value before the key, while putString and putBoolean take
        // the key first.
        object.putObject(this.payload, AppHelper.removeMarkers("raw"));
        object.putLong(this.receivedTime, AppHelper.removeMarkers("ret(rie)ved*_ti+me_,mil-lis"));
        object.putString(AppHelper.removeMarkers("dev(ice)_id"), this.deviceId);
        object.putBoolean(AppHelper.removeMarkers("fir(st_)ins*tal+l"), this.firstInstall);
        
        return object;
    }
}
