/*
 * Immutable value type with one field that the constructor always sets to 1. Equality and the hash
 * code depend only on that field, so any two instances compare equal.
 */
package app.autofill;

import marker.SourceMarker;

@SourceMarker
public final class AndroidContentDataType implements DataTypeSource {
    public final int androidAutofillType;

    public AndroidContentDataType() {
        this.androidAutofillType = 1;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return (o instanceof AndroidContentDataType) && this.androidAutofillType == ((AndroidContentDataType) o).androidAutofillType;
    }

    public final int hashCode() {
        return this.androidAutofillType;
    }

    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=" + this.androidAutofillType + ")";
    }
}
