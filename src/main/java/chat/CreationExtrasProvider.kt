package chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class CreationExtrasProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        // Same owner choice as ParentActivityProvider, and the cast fails for an owner without
        // defaults.
        return ((fragment.parentFragment ?: fragment.requireActivity()) as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    }
}
