package app.home;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members of its own. All behaviour comes from the superclass.
 */
public final class PageViewModel extends ViewModel {
}
