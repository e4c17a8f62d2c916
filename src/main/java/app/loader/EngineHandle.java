/*
 * Empty marker type returned by GameHost.createHandle, with no methods.
 */
package app.loader;

public interface EngineHandle {
}
