/*
 * Returns the parent fragment, or the host activity when there is none; throws if unattached.
 */
package chat

import androidx.fragment.app.Fragment

class FragmentOwnerResolver(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment.parentFragment ?: fragment.requireActivity()
    }
}
