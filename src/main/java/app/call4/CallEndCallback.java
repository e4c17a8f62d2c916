/*
 * Decides how the call-back screen closes once a call attempt reports its result. On success it
 * launches a short delayed finish in the activity's lifecycle scope; on failure it shows a long
 * toast and finishes at once.
 */
package app.call4;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.audio2.ToastUtils;
import app.call.CallResultCallback;
import app.call.activity.CallBackActivity;
import app.lifecycle.LifecycleScopes;
import com.alnera.video.vibe.R;

public final class CallEndCallback implements CallResultCallback {
    public final CallBackActivity activity;

    public CallEndCallback(CallBackActivity callBackActivity) {
        this.activity = callBackActivity;
    }

    @Override
    public final void onResult(boolean z) {
        final CallBackActivity callBackActivity = this.activity;
        if (z) {
            // FinishAfterDelay waits 300 ms and then calls finish on this same activity.
            BuildersKt.launch(LifecycleScopes.get(callBackActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FinishAfterDelay(callBackActivity, null));
        } else {
            ToastUtils.showLongToastRes(R.string.iea);
            callBackActivity.finish();
        }
    }
}
