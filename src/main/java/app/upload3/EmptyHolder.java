/*
 * Declares no members and holds no state or behavior as written.
 */
package app.upload3;

public final class EmptyHolder {
}
