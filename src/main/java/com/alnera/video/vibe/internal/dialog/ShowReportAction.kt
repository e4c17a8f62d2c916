package com.alnera.video.vibe.internal.dialog

/** Sets the report model on the dialog and shows it. */
private object ShowReportAction : (ReportDialog, ReportDialog.Launcher.ReportType) -> Unit {
    override fun invoke(dialog: ReportDialog, model: ReportDialog.Launcher.ReportType) {
        // The model is set before show, so the dialog has it when shown.
        dialog.reportModel = model
        dialog.show()
    }
}
