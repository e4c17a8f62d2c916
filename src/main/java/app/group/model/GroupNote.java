/*
 * Declares an empty final class with no fields or methods.
 */
package app.group.model;

public final class GroupNote {
}
