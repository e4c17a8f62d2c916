package app.live.tabs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies the creation extras for the ViewModel: the owner's default extras
 * when the owner provides them, otherwise [CreationExtras.Empty].
 */
class CreationExtrasProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * Always null, so invoke falls through to the owner's default extras, then to Empty.
     */
    private val customProducer: Function0<CreationExtras>? = null

    override fun invoke(): CreationExtras = customProducer?.invoke()
        ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
