/*
 * Gets the fragment from FragmentProvider and casts it to ViewModelStoreOwner.
 */
package app.live.tabs

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider(
    private val fragmentProvider: FragmentProvider
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider.invoke() as ViewModelStoreOwner
}
