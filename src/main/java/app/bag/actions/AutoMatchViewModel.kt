package app.bag.actions

import androidx.lifecycle.ViewModel

/**
 * The bag screen's state of the auto-match switch, as the backend's config reports it and as the
 * switch action flips it.
 */
class AutoMatchViewModel : ViewModel() {
    @JvmField
    var autoMatchEnabled: Boolean = false
}
