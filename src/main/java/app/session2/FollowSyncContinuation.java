package app.session2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for BannerViewModel.removeFollow; it keeps only label and result.
 */
public final class FollowSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final BannerViewModel viewModel;

    public FollowSyncContinuation(BannerViewModel viewModel, Continuation<? super FollowSyncContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so removeFollow continues from label instead of starting
        // over.
        this.label |= Integer.MIN_VALUE;
        return BannerViewModel.removeFollow(this.viewModel, null, null, this);
    }
}
