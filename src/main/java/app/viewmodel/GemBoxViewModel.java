/*
 * ViewModel that only holds a mutable PageLoader field, null until assigned.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GemBoxViewModel extends ViewModel {
    public PageLoader animListener;
}
