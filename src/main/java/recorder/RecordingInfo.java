/*
 * Immutable description of one recording: device and session ids, audio parameters, a name, a
 * headset flag and a source number. toString renders these as a JSON object whose keys come from
 * AppHelper.removeMarkers applied to string literals. The sample rate, channel count and bytes per
 * sample are read from the AudioFormat.
 */
package recorder;

import app.marker.Marker;
import app.text.AppHelper;

import audio.AudioFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordingInfo implements Marker {
    public final int deviceId;
    public final int sessionId;
    public final AudioFormat audioParams;
    public final String name;
    public final boolean headsetConnected;
    public final int source;

    public RecordingInfo(int deviceId, int sessionId, AudioFormat audioParams, String name, boolean headsetConnected, int source) {
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.audioParams = audioParams;
        this.name = name;
        this.headsetConnected = headsetConnected;
        this.source = source;
    }

    @Override
    public final String toString() {

        try {
            // A null audioParams writes -1 for all three audio fields. A null name leaves its key
            // out, because JSONObject.put with a null value removes the mapping.
            return new JSONObject()
                    .put(AppHelper.removeMarkers("sam(ple)_ra*te"), audioParams != null ? audioParams.sampleRate : -1)
                    .put(AppHelper.removeMarkers("cha(nne)ls"), audioParams != null ? audioParams.channels : -1)
                    .put(AppHelper.removeMarkers("sam(ple)_si*ze"), audioParams != null ? audioParams.sampleFormat.bytesPerSample() : -1)
                    .put(AppHelper.removeMarkers("dev(ice)_id"), deviceId)
                    .put(AppHelper.removeMarkers("ses(sio)n_i*d"), sessionId)
                    .put(AppHelper.removeMarkers("nam(e"), name)
                    .put(AppHelper.removeMarkers("isH(ead)Set"), headsetConnected)
                    .put(AppHelper.removeMarkers("sou(rce"), source)
            .toString();
        } catch (JSONException e) {
            // JSON errors are printed and swallowed, so toString returns a fallback string from
            // removeMarkers instead of throwing.
            e.printStackTrace();
            return AppHelper.removeMarkers("");
        }
    }
}
