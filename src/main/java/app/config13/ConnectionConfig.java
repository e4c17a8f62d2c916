/*
 * Holds either string values or a pair of ConnectionUri values, told apart by the single flag;
 * getConnectionUri picks which field to cast.
 */
package app.config13;

import app.text.AppHelper;

import com.alnera.video.vibe.repository.network.ConnectionUri;

public final class ConnectionConfig {
    public final boolean single;
    public final Object value; // String[] or ConnectionUri

    /**
     * Default form: single is true, value is a two-element String[] and second is a String.
     */
    public ConnectionConfig() {
        this.single = true;
        this.value = new String[] { AppHelper.removeMarkers("fac(ebo)ok"), AppHelper.removeMarkers("ins(tag)ram") };
        this.second = AppHelper.removeMarkers("");
    }

    /**
     * Pair form: single is false, so getConnectionUri returns second.
     */
    public ConnectionConfig(ConnectionUri first, ConnectionUri second) {
        this.single = false;
        this.value = first;
        this.second = second;
    }

    public final Object second; // String or ConnectionUri

    public ConnectionConfig(boolean single, String[] value, String second) {
        this.single = single;
        this.value = value;
        this.second = second;
    }

    /**
     * The cast succeeds only when the selected field actually holds a ConnectionUri; otherwise it
     * throws ClassCastException.
     */
    public final ConnectionUri getConnectionUri() {
        return (ConnectionUri) (this.single ? this.value : this.second);
    }

}
