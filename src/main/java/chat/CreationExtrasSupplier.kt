/*
 * Supplies creation extras from provider, else from the owner's defaults, else
 * CreationExtras.Empty when the owner lacks a default factory.
 */
package chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val provider: CreationExtrasProvider?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The Lazy owner is only resolved when provider is null or yields null.
        return provider?.invoke()
            ?: extrasFrom(owner.value)
    }

    private fun extrasFrom(owner: ViewModelStoreOwner): CreationExtras {
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
