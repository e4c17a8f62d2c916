/*
 * Empty interface used as a type tag; HandlerHolder is one of the classes that implement it.
 */
package flow2;

public interface Marker {
}
