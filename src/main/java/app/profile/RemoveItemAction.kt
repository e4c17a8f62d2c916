/*
 * Queues a ContentRemover for the picture's id as the fragment's pending action, then shows the
 * permission dialog. A null id only shows the dialog.
 */
package app.profile

import app.home.PictureScoreData

class RemoveItemAction(
    private val item: PictureScoreData,
    private val host: ProfileFragment
) : Function0<Unit> {

    override fun invoke() {
        item.itemId?.let { id ->
            host.pendingAction = ContentRemover(host, id)
        }
        val defaultFlag = ProfileFragment.defaultFlag
        host.showPermissionDialog()
    }
}
