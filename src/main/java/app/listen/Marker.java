/*
 * Empty interface declaring no methods, used as a type tag.
 */
package app.listen;

public interface Marker {
}
