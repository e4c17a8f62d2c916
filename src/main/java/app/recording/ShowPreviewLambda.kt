package app.recording

/**
 * Shows the review state of the fragment together with a toast.
 */
class ShowPreviewLambda(
    val fragment: RecordFragment,
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // true makes showPreviewState also show the toast.
        RecordFragment.showPreviewState(fragment, true)
    }
}
