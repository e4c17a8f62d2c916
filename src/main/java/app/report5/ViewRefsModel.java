/*
 * Declares a ViewModel subclass that adds no fields or methods.
 */
package app.report5;

import androidx.lifecycle.ViewModel;

public final class ViewRefsModel extends ViewModel {
}
