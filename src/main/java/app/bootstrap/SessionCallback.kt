/*
 * Reports the outcome of an InstallInfo request. Each result is logged and sent as an analytics
 * event timed from SyncState.lastSyncTime. On a failure with no device id yet, it restarts
 * ActivationManager and bumps the shared retry counter, up to ten retries. On a success that
 * carries a device id, it releases the StateCallbacks service and fetches an FCM token.
 */
package app.bootstrap

import android.text.TextUtils
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call3.LoginFlags
import app.config14.Callback2
import app.control.StateCallbacks
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.model5.InstallInfo
import app.notification2.FcmTokenManager
import app.text.StringDecoder
import activation.ActivationManager
import kotlin.jvm.internal.Ref

/**
 * The IntRef is a mutable box, so whoever holds the same reference sees the increments made here;
 * success never resets it.
 */
class SessionCallback(val retryCounter: Ref.IntRef) : Callback2<InstallInfo> {
    override fun onError(throwable: Throwable) {
        val instatm = EventRecord(StringDecoder.decode("did(_ge)t_f*ail+ed"))
        instatm.putParam(StringDecoder.decode("dur(ati)on"),
            (System.currentTimeMillis() - SyncState.lastSyncTime).toString())
        instatm.putParam(StringDecoder.decode("cou(nt"), retryCounter.element.toString())
        instatm.putParam(StringDecoder.decode("ini(t_t)ime"), SyncState.lastSyncTime.toString())
        instatm.putParam(StringDecoder.decode("err(or"), throwable.toString())
        instatm.putParam(StringDecoder.decode("did(_cl)ien*t"),
            LoginFlags.getUserId())
        // The analytics dispatch and the log line run on every failure, whether or not a retry
        // follows.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(instatm, false, 3)
        
        val accountService = LoginFlags.getAccountService()
        val deviceId = accountService.getDeviceId()
        Logger.e(StringDecoder.decode("dq-(act)ive"), StringDecoder.decode("onF(ail)ed ") + throwable +
                StringDecoder.decode(",di(d=") + deviceId + StringDecoder.decode(",re(try)Get*Did+Cou,nt=") +
                retryCounter.element)
        
        // Retries while the counter is 0 through 9, so there are at most ten restarts; a non-empty
        // device id stops retrying at once.
        if (TextUtils.isEmpty(deviceId) && retryCounter.element < 10) {
            // Reset before restarting, so the next callback's duration measures only this attempt.
            SyncState.lastSyncTime = System.currentTimeMillis()
            ActivationManager.instance.start()
            retryCounter.element++
        }
    }

    override fun onSuccess(data: InstallInfo?) {
        Logger.info(StringDecoder.decode("dq-(act)ive"),
            StringDecoder.decode("onS(ucc)ess* ") + data?.getDeviceId())
        val uploadEvent = EventRecord(StringDecoder.decode("did(_ge)t_s*uc"))
        uploadEvent.putParam(StringDecoder.decode("dur(ati)on"),
            (System.currentTimeMillis() - SyncState.lastSyncTime).toString())
        uploadEvent.putParam(StringDecoder.decode("ini(t_t)ime"), SyncState.lastSyncTime.toString())
        uploadEvent.putParam(StringDecoder.decode("did(_cl)ien*t"),
            LoginFlags.getUserId())
        
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(uploadEvent, false, 3)
        // A success carrying no device id still records the event but skips the release and the
        // token fetch.
        if (data != null && data.getDeviceId() != null) {
            val configApi = ResourceHelper.requireService(StateCallbacks::class.java)
            configApi.release()
            FcmTokenManager.fetchToken()
        }
    }
}
