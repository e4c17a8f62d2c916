/*
 * Declares an empty final class that has no fields or methods.
 */
package app.placeholder2;

public final class PlaceholderHolder {}
