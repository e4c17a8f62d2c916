/*
 * Immutable value holding an app id, a URL and a time, with a round trip to and from a JSON object
 * under three fixed keys. fromStorage falls back to a default for each missing string and to 0 for
 * a missing time.
 */
package app.attribution.click;

import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import app.text.AppHelper;

public final class InstallRecord {
    
    public final String appId;
    public final String url;
    public final long time;
    
    public InstallRecord(final String appId, final String url, final long time) {
        
        this.appId = appId;
        this.url = url;
        this.time = time;
    }
    
    public static InstallRecord fromStorage(final JsonObjectApi object) {
        
        final String app = object.getString(AppHelper.removeMarkers("ins(tal)l_a*pp_+id"), AppHelper.removeMarkers(""));
        final String url = object.getString(AppHelper.removeMarkers("ins(tal)l_u*rl"), AppHelper.removeMarkers(""));
        final long time = object.getLongOr(AppHelper.removeMarkers("ins(tal)l_t*ime"), 0L);
        
        return new InstallRecord(app, url, time);
    }
    
    public JsonObjectWrapper toStorage() {
        
        final JsonObjectWrapper object = JsonObjectWrapper.empty();
        
        object.putString(AppHelper.removeMarkers("ins(tal)l_a*pp_+id"), this.appId);
        object.putString(AppHelper.removeMarkers("ins(tal)l_u*rl"), this.url);
        // putLong takes the value first and the key second, the reverse of putString.
        object.putLong(this.time, AppHelper.removeMarkers("ins(tal)l_t*ime"));
        
        return object;
    }
}
