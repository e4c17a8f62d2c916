/*
 * A ViewModel with no state or behaviour beyond its base class.
 */
package app.home;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {
}
