/*
 * Activity base whose root view is a ComposeView, in place of an inflated layout. The view shows
 * renderContent inside ProvideTheme and a Box padded for the system bars.
 */
package app.ui6

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import app.empty.ProvideTheme
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

abstract class ComposeActivity : BaseActivity() {

    final override fun isTabletLayout(): Boolean = false

    /**
     * Returns 0 because the screen is built by createRootView.
     */
    final override fun getLayoutRes() = 0

    final override fun createRootView(): View {
        return ComposeView(this).apply {
            setContent {
                ProvideTheme {
                    Box(modifier = Modifier.systemBarsPadding()) {
                        renderContent()
                    }
                }
            }
            // Make the decor view expose the owners Compose needs, unless already set
            val decorView = window.decorView
            // Inside apply, this is the ComposeView, so the activity is named with
            // this@ComposeActivity. A ComposeView looks these owners up in its view tree when it
            // is attached, and it cannot compose without a lifecycle owner.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(this@ComposeActivity)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setViewTreeViewModelStoreOwner(this@ComposeActivity)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(this@ComposeActivity)
            }
        }
    }

    @Composable
    protected abstract fun renderContent()
}
