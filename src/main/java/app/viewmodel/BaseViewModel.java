/*
 * Final MainThreadViewModel over Object that adds no members.
 */
package app.viewmodel;

import app.ui6.MainThreadViewModel;

public final class BaseViewModel extends MainThreadViewModel<Object> {
}
