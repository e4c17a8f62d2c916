/*
 * Holds two final strings; the one-argument constructor passes an empty literal through
 * AppHelper.removeMarkers for the second.
 */
package app.model4;

import app.text.AppHelper;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str) {
        this(str, AppHelper.removeMarkers(""));
    }

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
