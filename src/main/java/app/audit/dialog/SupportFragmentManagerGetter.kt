/*
 * Casts its argument to FragmentActivity and returns its support FragmentManager; null or any
 * other type makes the cast throw.
 */
package app.audit.dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object SupportFragmentManagerGetter : (Any?) -> FragmentManager {

    override fun invoke(pair: Any?): FragmentManager {
        val fragmentActivity = pair as FragmentActivity
        return fragmentActivity.supportFragmentManager
    }
}
