/*
 * Keeps the state of one FcmTokenManager.uploadToken call across suspension: the step label, the
 * resumed result and the manager. On resume it stores the result and sets the high bit of label,
 * so uploadToken reuses this object instead of wrapping it. It then re-enters uploadToken with a
 * null token.
 */
package app.notification2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FcmTokenManager manager;

    public UploadContinuation(FcmTokenManager fcmTokenManager, Continuation<? super UploadContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = fcmTokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FcmTokenManager.uploadToken(this.manager, null, this);
    }
}
