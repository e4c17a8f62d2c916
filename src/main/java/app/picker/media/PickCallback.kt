package app.picker.media

/** Callback of the picture source dialog: the source the user chose, or a cancel. */
interface PickCallback {
    fun onSourceSelected(source: String?)

    fun onCancel()
}
