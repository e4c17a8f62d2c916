/*
 * Resumes the waiting coroutine with true and, only in that case, stores true in KvStore under a
 * fixed key. An inactive continuation leaves the store untouched.
 */
package com.alnera.video.vibe.internal.dialog

import app.storage.KvStore
import app.text.AppHelper
import kotlinx.coroutines.CancellableContinuation

class ResumeAndReportAction(
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            Result.success(true).let { continuation.resumeWith(it) }
            KvStore.putValue(true, AppHelper.removeMarkers("sho(w_g)ame*_st+ore,_on-lin.e"))
        }
    }
}
