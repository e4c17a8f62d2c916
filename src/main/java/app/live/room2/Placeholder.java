/*
 * Declares an empty final class with no fields or methods.
 */
package app.live.room2;

public final class Placeholder {
}
