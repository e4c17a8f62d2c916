package app.notification2;

public final class UploadContinuation extends gYv.iq {
    public int label;
    public Object result;
    public final FcmTokenManager manager;

    public UploadContinuation(FcmTokenManager fcmTokenManager, gSL.is_2<? super UploadContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.manager = fcmTokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit so uploadToken reuses this frame. The null token is never read on the
        // label-1 path.
        this.label |= Integer.MIN_VALUE;
        return FcmTokenManager.uploadToken(this.manager, null, this);
    }
}
