/*
 * Holds one shared string constant, set from StringDecoder when the class loads.
 */
package app.upload3;

import app.text.StringDecoder;

public final class Defaults {
    public static final String EMPTY = StringDecoder.decode("");
}
