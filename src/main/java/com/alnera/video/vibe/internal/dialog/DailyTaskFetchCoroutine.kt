/*
 * Fetches the user's daily task through UserApi. On success it switches to the main dispatcher and
 * hands the response to dailyTaskDialogCoroutine.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.api3.UserApi
import app.logging.ServiceFactory
import app.net4.EmptyFormBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dailyTaskFetchCoroutine(
    source: String,
    showAlways: Boolean,
    fragmentManager: FragmentActivity,
) {
    try {
        val api = ServiceFactory.getService(UserApi::class.java, true, true)
        val response = api.getUserDailyTask(EmptyFormBody.getEmptyFormBody())
        if (response.isSuccess) {
            // Building and showing the dialog happens on Dispatchers.Main, and an unsuccessful
            // response shows nothing.
            withContext(Dispatchers.Main) { dailyTaskDialogCoroutine(response, source, showAlways, fragmentManager) }
        }
    } catch (exception: Exception) {
        val throwable = exception
        // Any exception from the request or from the dialog step is printed and swallowed, so the
        // caller never sees it.
        throwable.printStackTrace()
    }
}
