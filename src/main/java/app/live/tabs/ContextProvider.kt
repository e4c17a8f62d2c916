/*
 * Function object that reads the fragment's current context on each call.
 */
package app.live.tabs

import android.content.Context

internal class ContextProvider(
    private val owner: LiveWallFragment,
) : () -> Context? {
    override fun invoke(): Context? {
        return owner.context
    }
}
