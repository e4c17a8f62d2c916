package app.gift.ui

import androidx.fragment.app.EY_2
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val owner: EY_2
) : () -> ViewModelProvider.Factory {
    /**
     * Read from the owner on each call, not captured at construction.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
