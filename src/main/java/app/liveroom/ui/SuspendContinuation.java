package app.liveroom.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for BannerController.fetchBanners. It stores the resumed result and calls
 * that function again with itself.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BannerController owner;
    public String tag;
    public final BannerController fragment;

    public SuspendContinuation(BannerController bottomBarFragment, kotlin.coroutines.Continuation<? super SuspendContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.fragment = bottomBarFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.fetchBanners(null, this);
    }
}
