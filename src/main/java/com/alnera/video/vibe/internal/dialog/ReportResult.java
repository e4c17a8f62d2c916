package com.alnera.video.vibe.internal.dialog;

/**
 * The answer of the report-reason dialog (ReportDialogs.showReportDialog), with which it resumes
 * the waiting report flow: ReportOnly when a reason is confirmed, Cancel when the dialog is
 * cancelled. ReportDialogs.handleReportResult sends the report with hasInViolation set only for
 * ReportAndBlock; Cancel ends every flow without a report.
 */
public enum ReportResult {
    ReportOnly,
    ReportAndBlock,
    Cancel
}
