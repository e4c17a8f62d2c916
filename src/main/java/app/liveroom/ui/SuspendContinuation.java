package app.liveroom.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for BottomBarFragment.fetchBanners. It stores the resumed result and calls
 * that function again with itself.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BottomBarFragment owner;
    public String tag;
    public final BottomBarFragment fragment;

    public SuspendContinuation(BottomBarFragment bottomBarFragment, kotlin.coroutines.Continuation<? super SuspendContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.fragment = bottomBarFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return BottomBarFragment.fetchBanners(this.fragment, null, this);
    }
}
