/*
 * Receives a DetectIssueStatus and posts a CallbackTask carrying it, the request code and 0 onto
 * the web view's queue.
 */
package com.alnera.video.vibe.internal.activity.login

import app.detect.DetectIssueStatus
import app.task.CallbackTask

internal class PostToWebHandler(
    private val code: Int,
    private val imp: ComInfoJsImp,
) : (DetectIssueStatus) -> Unit {
    override fun invoke(it: DetectIssueStatus) {
        imp.web.post(CallbackTask(it, code, 0, imp))
    }
}
