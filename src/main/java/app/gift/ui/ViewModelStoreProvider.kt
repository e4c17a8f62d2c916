/*
 * Supplies the activity's view model store, read from the owner on every call.
 */
package app.gift.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val owner: FragmentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
