/*
 * Empty interface with no methods, usable only as a type.
 */
package recorder;

public interface RecorderCallback {
}
