/*
 * Empty final class implementing Placeholder and adding no members of its own.
 */
package app.transport;

import app.placeholder.Placeholder;

public final class PlaceholderImpl implements Placeholder {
}
