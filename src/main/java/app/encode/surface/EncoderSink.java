/*
 * Marker type for the receiver of encoded output; it declares no methods.
 */
package app.encode.surface;

public interface EncoderSink {
}
