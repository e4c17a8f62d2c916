/*
 * Predicate that returns true only for a FragmentActivity; null and any other value give false.
 */
package app.audit.dialog

import androidx.fragment.app.FragmentActivity

object IsDialogFragment : (Any?) -> Boolean {

    override fun invoke(p1: Any?): Boolean {
        return p1 is FragmentActivity
    }
}
