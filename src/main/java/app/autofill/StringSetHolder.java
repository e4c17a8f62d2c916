/*
 * Holds the given set of strings by reference, without copying it.
 */
package app.autofill;

import java.util.Set;

public final class StringSetHolder implements AttachDialogKt {

    public final Set<String> values;

    public StringSetHolder(Set<String> set) {
        this.values = set;
    }
}
