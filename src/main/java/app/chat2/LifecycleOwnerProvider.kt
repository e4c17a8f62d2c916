/*
 * Supplies the fragment's coroutine scope: the view-lifecycle scope from getViewLifecycle() if
 * present, else the fragment lifecycle's own scope.
 */
package app.chat2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import app.fileutil.getViewLifecycle
import app.im.filter.BaseFragment

class LifecycleOwnerProvider(
    private val owner: BaseFragment
) : () -> LifecycleCoroutineScope {
    override fun invoke(): LifecycleCoroutineScope {
        return owner.getViewLifecycle()?: owner.lifecycle.coroutineScope
    }
}
