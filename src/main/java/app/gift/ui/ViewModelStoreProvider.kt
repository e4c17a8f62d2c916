package app.gift.ui

import androidx.fragment.app.EY_2
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val owner: EY_2
) : () -> ViewModelStore {
    /**
     * Read from the owner on each call, not captured at construction.
     */
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
