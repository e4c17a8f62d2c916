/*
 * Builds a coroutine block that submits one feedback entry and reports the result through
 * owner.loadingLiveData. An accepted response also starts a log upload keyed by its feedbackId,
 * but only while GazeManager has an instance; a rejected one shows its message as a toast.
 */
package app.home

import app.api3.FeedbackApi
import app.logs.LogUploader
import app.log3.Logger
import app.text.AppHelper
import app.gartatia.init.GazeManager
import app.logging.ServiceFactory
import app.audio2.ToastUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Submits a feedback entry, uploads the logs for it on success and reports the outcome to [owner].
 */
fun feedbackUploadTask(
    sessionId: String, title: String, content: String, owner: UploadViewModel
): suspend CoroutineScope.() -> Unit = {
        try {
            val feedbackApi = ServiceFactory.getService<FeedbackApi>(FeedbackApi::class.java, true, true)
            val response = feedbackApi.addFeedback(sessionId, title, content)
            // A rejected submit skips the log upload, and false is still posted below.
            if (!response.isSuccess) {
                ToastUtils.showShortToast(response.getMsg())
            } else if (GazeManager.instance != null) {
                // The upload's result is only logged and never changes the posted flag.
                GazeManager.postIssue(LogUploader.RequestFactory.createRequest(response.getData().feedbackId, emptyList())) { GazeResult ->
                    val text = AppHelper.removeMarkers("log( up)loa*d f+id=") +
                                response.getData().feedbackId +
                                AppHelper.removeMarkers(" su(cce)ss=") +
                                GazeResult.isSuccess
                    Logger.debug(AppHelper.removeMarkers("xhs(-lo)g"), text)
                }
            }
            owner.loadingLiveData.postValue(response.isSuccess)
            Logger.d(AppHelper.removeMarkers("xhs(-lo)g"), response.toString())
        } catch (exception: Exception) {
            Logger.d(AppHelper.removeMarkers("xhs(-lo)g"), exception.message.toString())
            // Any exception from the submit or from starting the upload ends as false.
            owner.loadingLiveData.postValue(false)
        }
    }
