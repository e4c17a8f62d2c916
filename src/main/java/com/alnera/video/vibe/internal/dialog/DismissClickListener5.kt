package com.alnera.video.vibe.internal.dialog

import android.view.View

/**
 * Click on [ImagePickerDialog]'s confirm button: each photo is uploaded as soon as it is picked,
 * so confirming only closes the dialog. The button is enabled only once updateConfirmState has
 * counted enough photos.
 */
class DismissClickListener5(private val dialog: ImagePickerDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
