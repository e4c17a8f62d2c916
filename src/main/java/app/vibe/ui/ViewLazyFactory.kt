/*
 * Returns a lazy that wraps the provided view in CallAnimViews on first read, without locking.
 */
package app.vibe.ui

import android.view.View

internal object ViewLazyFactory {

    fun create(viewProvider: () -> View): Lazy<CallAnimViews> {

        return lazy(LazyThreadSafetyMode.NONE) {

            CallAnimViews(viewProvider())

        }

    }

}
