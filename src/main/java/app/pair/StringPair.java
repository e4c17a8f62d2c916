/*
 * Immutable key and value strings; the no-argument constructor fills both from removeMarkers
 * applied to empty input.
 */
package app.pair;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public StringPair() {
        this(app.text.AppHelper.removeMarkers(""), app.text.AppHelper.removeMarkers(""));
    }
}
