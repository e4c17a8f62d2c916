/*
 * A shared no-op lambda, used as a click handler that does nothing.
 */
package ui.boxing

val EmptyAction: () -> Unit = {}
