/*
 * Supplies the CreationExtras used when a view model is created, falling back to the activity's
 * default extras.
 */
package app.gift.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: FragmentActivity
) : () -> CreationExtras {
    private val extrasOverride: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // If a producer is set but returns null, the owner's default extras are still returned.
        extrasOverride?.let { producer ->
            return producer() ?: owner.defaultViewModelCreationExtras
        }
        return owner.defaultViewModelCreationExtras
    }
}
