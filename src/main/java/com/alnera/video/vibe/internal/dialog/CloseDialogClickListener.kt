package com.alnera.video.vibe.internal.dialog

import android.view.View

/**
 * Click on [ImagePickerDialog]'s close icon: closes the dialog.
 */
class CloseDialogClickListener(private val dialog: ImagePickerDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
