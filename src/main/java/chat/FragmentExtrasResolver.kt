/*
 * Returns the default creation extras of the parent fragment or, without one, of the host
 * activity; requireActivity throws when the fragment is unattached.
 */
package chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasResolver(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = fragment.parentFragment ?: fragment.requireActivity()
        return owner.defaultViewModelCreationExtras
    }
}
