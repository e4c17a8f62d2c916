/*
 * Casts the parent provider's result to ViewModelStoreOwner; a null or non-owner result throws at
 * the cast.
 */
package chat

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(
    private val parentProvider: ParentActivityProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return parentProvider.invoke() as ViewModelStoreOwner
    }
}
