/*
 * Supplies the activity's default view model factory, read from the owner on each call.
 */
package app.gift.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val owner: FragmentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
