/*
 * Immutable wrapper around one string, fixed at construction.
 */
package com.alnera.video.vibe.internal.dialog;

public final class TextHolder {
    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
