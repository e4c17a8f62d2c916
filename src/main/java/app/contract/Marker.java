/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.contract;

public interface Marker {
}
