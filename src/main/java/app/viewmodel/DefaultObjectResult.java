/*
 * MainThreadViewModel specialised to Object values, with no members of its own.
 */
package app.viewmodel;

import app.ui6.MainThreadViewModel;

public final class DefaultObjectResult extends MainThreadViewModel<Object> {
}
