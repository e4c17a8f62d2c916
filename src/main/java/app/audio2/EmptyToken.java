/*
 * Declares an empty final class with no fields or methods.
 */
package app.audio2;

public final class EmptyToken {}
