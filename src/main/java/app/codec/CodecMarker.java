/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.codec;

public interface CodecMarker {
}
