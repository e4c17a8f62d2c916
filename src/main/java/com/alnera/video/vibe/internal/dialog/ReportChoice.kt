package com.alnera.video.vibe.internal.dialog

/**
 * The user's answer in the report options dialog, with which ReportDialogCallback resumes the
 * waiting report flow: [Report] when the dialog is dismissed through its report option, [Cancel]
 * when it is cancelled, [Block] through its block option. ReportDialogsSuspend branches on the
 * same answers (Report runs the report flow, Block the block confirmation, anything else ends the
 * flow). Nothing in the app fixes their order; they are numbered in order of first use in
 * ReportDialogCallback.
 */
enum class ReportChoice {
    Report,
    Cancel,
    Block
}
