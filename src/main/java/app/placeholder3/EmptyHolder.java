/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package app.placeholder3;

public final class EmptyHolder {
}
