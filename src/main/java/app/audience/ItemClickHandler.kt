/*
 * Turns a View click into a call that passes the fixed ShareUserInfo to the forwarder.
 */
package app.audience

import android.view.View
import app.live.model.ShareUserInfo

internal class ItemClickHandler(
    action: ItemClickForwarder,
    private val item: ShareUserInfo
) : (View) -> Unit {
    private val action: (ShareUserInfo) -> Unit = action

    override fun invoke(view: View) = action(item)
}
