/*
 * An interface without members that serves only as a type.
 */
package recorder;

public interface RecorderSource {
}
