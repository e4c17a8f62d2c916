/*
 * Declares an empty MainThreadViewModel subtype over Object, adding no members.
 */
package app.home;

import app.ui6.MainThreadViewModel;

public final class PlaceholderState extends MainThreadViewModel<Object> {
}
