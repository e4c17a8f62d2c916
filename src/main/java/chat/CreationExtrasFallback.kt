/*
 * Supplies creation extras from fallback, else from the owner's defaults, else
 * CreationExtras.Empty when the owner lacks a default factory.
 */
package chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFallback(
    private val fallback: FragmentExtrasResolver?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // FragmentExtrasResolver never returns null, so owner.value is only forced when fallback
        // itself is null.
        return fallback?.invoke() ?: defaultExtrasOf(owner.value)
    }

    private fun defaultExtrasOf(owner: ViewModelStoreOwner): CreationExtras {
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
