/*
 * Returns the default ViewModel factory of the parent fragment or, without one, of the host
 * activity; requireActivity throws when the fragment is unattached.
 */
package chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryResolver(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = fragment.parentFragment ?: fragment.requireActivity()
        return owner.defaultViewModelProviderFactory
    }
}
