/*
 * Immutable string with a validity flag. The default is marked not valid, so its value should not
 * be relied on.
 */
package app.config13;

import app.text.AppHelper;

public final class TaggedValue {
    public final boolean valid;
    public final String value;

    public TaggedValue() {
        this.valid = false;
        this.value = AppHelper.removeMarkers("");
    }

    public TaggedValue(boolean valid, String value) {
        this.valid = valid;
        this.value = value;
    }
}
