/*
 * Declares a final subclass of MainThreadViewModel, typed on Object, with no members.
 */
package app.chat.feedback;

import app.ui6.MainThreadViewModel;

public final class AnyPagingSource extends MainThreadViewModel<Object> {
}
