/*
 * Declares no methods; implementing it only tags a class with this type.
 */
package recorder;

public interface RecorderDataSink {
}
