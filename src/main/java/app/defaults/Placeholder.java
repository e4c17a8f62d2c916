/*
 * Declares an empty final class with no fields or methods.
 */
package app.defaults;


public final class Placeholder {
}
