/*
 * Returns the parent fragment if there is one, otherwise the activity; requireActivity throws when
 * the fragment is not attached.
 */
package chat

import androidx.fragment.app.Fragment

class ParentActivityProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment.parentFragment ?: fragment.requireActivity()
    }
}
