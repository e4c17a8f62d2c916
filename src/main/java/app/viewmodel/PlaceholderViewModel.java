/*
 * Main-thread view model with no members of its own, using Object as its type argument.
 */
package app.viewmodel;

import app.ui6.MainThreadViewModel;

public final class PlaceholderViewModel extends MainThreadViewModel<Object> {

}
