/*
 * Value wrapper for an input-type code. Equality and hash use only the code, so two instances with
 * the same code are interchangeable.
 */
package app.input3;

import marker.SourceMarker;

@SourceMarker
public final class InputType {
    public final int type;

    public InputType(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object Object) {
        return Object instanceof InputType && this.type == ((InputType)Object).type;
    }

    @Override
    public final int hashCode() {
        return this.type;
    }

    /**
     * 1 prints as Touch, 2 as Keyboard, and anything else as Error.
     */
    @Override
    public final String toString() {
        int i = this.type;
        return i == 1 ? "Touch" : (i == 2 ? "Keyboard" : "Error");
    }
}
