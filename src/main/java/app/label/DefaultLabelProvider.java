/*
 * Uses the base provider's visibility and labels unchanged.
 */
package app.label;

public final class DefaultLabelProvider extends CallLabelProvider {}
