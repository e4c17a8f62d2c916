/*
 * Returns the default ViewModel provider factory of the parent fragment, or of the activity when
 * there is no parent, and throws if that owner lacks one.
 */
package chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return ((fragment.parentFragment ?: fragment.requireActivity()) as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    }
}
