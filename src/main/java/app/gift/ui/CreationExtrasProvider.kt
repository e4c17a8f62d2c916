package app.gift.ui

import androidx.fragment.app.EY_2
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: EY_2
) : () -> CreationExtras {
    private val extrasOverride: (() -> CreationExtras?)? = null

    /**
     * Falls back to the owner's default extras when there is no override or it yields null.
     */
    override fun invoke(): CreationExtras {
        extrasOverride?.let { producer ->
            return producer() ?: owner.defaultViewModelCreationExtras
        }
        return owner.defaultViewModelCreationExtras
    }
}
