/*
 * Immutable pair of an int code and its label text.
 */
package com.base.paysdk.pay.model;

public final class TypedLabel {

    public final String label;
    public final int code;

    public TypedLabel(final int code, final String label) {
        this.label = label;
        this.code = code;
    }

}
