/*
 * Supplies the default ViewModel creation extras from the parent fragment when there is one,
 * otherwise from the host activity. That owner must implement HasDefaultViewModelProviderFactory,
 * or the cast throws.
 */
package chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return ((fragment.parentFragment ?: fragment.requireActivity()) as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    }
}
