/*
 * Marker interface with no methods, implemented by PayTask in this package.
 */
package app.lifecycle4;

public interface PayCommand {
}
