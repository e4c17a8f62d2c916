/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package chat;

public final class EmptyStub {
}
