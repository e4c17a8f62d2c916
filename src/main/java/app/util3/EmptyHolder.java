/*
 * Declares a final class with no members.
 */
package app.util3;

public final class EmptyHolder {}
