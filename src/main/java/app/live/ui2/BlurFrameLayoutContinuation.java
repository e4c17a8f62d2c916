/*
 * Continuation object for BlurFrameLayout.Companion.loadAnchorStatus. On each resume it records
 * the resumed value in savedResult, ORs 0x80000000 into state, and calls loadAnchorStatus again
 * with this same object. After the first resume, state is negative as an int because its top bit
 * is set.
 */
package app.live.ui2;

import com.alnera.video.vibe.live.view.BlurFrameLayout;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlurFrameLayoutContinuation extends ContinuationImpl {

    public final BlurFrameLayout layout;
    public Object savedArg;
    public Object savedResult;
    public int state;

    public BlurFrameLayoutContinuation(BlurFrameLayout blurFrameLayout, Continuation<? super BlurFrameLayoutContinuation> continuation) {
        super((Continuation) continuation);
        this.layout = blurFrameLayout;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        this.state |= 0x80000000;

        return BlurFrameLayout.Companion.loadAnchorStatus(this.layout, this);
    }
}
