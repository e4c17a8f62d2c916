/*
 * Empty final class with no fields or methods, so it carries no behavior.
 */
package app.stub;

public final class PlaceholderOne {
}
