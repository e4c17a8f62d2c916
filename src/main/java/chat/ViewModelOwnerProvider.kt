/*
 * Casts whatever the wrapped provider returns to ViewModelStoreOwner, throwing ClassCastException
 * when it is not one.
 */
package chat

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProvider: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider() as ViewModelStoreOwner
}
