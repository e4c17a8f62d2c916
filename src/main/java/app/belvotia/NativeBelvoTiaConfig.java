/*
 * Holds two mutable settings, a debug flag that starts false and a base data path, and prints both
 * in toString; Holder owns one instance of it.
 */
package app.belvotia;

import app.text.StringDecoder.AppHelper;

public final class NativeBelvoTiaConfig {

    public boolean debug;
    public String baseDataPath = AppHelper.removeMarkers("");

    @Override
    public final String toString() {
        return "NativeBelvoTiaConfig(debug=" + this.debug + ", baseDataPath=" + this.baseDataPath + ")";
    }

    public static final class Holder {
        public final NativeBelvoTiaConfig instance = new NativeBelvoTiaConfig();
    }
}
