/*
 * When invoked, calls ImagePickerDialog.removeItem (imported as SearchController) with the stored
 * instance and tag.
 */
package com.alnera.video.vibe.internal.dialog

import com.alnera.video.vibe.internal.dialog.ImagePickerDialog as SearchController

class PresenterRefreshAction(private val presenter: SearchController, private val tag: String) : Function0<Unit> {
    override fun invoke() {
        SearchController.removeItem(presenter, tag)
    }
}
