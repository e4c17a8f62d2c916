/*
 * Lets FollowCache.upsertFollow resume after a suspension. result holds the value it resumes with,
 * and the FollowInfo, UserInfo and saved FollowCache fields carry what it needs across the
 * suspension.
 */
package app.session2;

import com.alnera.video.vibe.lib_commons.model.FollowInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of FollowCache.upsertFollow between suspensions.
 */
public final class FollowUserContinuation extends ContinuationImpl {
    public FollowInfo followInfo;
    public Object result;
    public int label;
    public FollowCache savedViewModel;
    public UserInfo userInfo;
    public final FollowCache viewModel;

    public FollowUserContinuation(FollowCache viewModel, Continuation<? super FollowUserContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping the step number in the low bits; for example,
        // step 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null here, so upsertFollow can only recover its inputs from the
        // fields saved in this object.
        return FollowCache.upsertFollow(this.viewModel, null, null, this);
    }
}
