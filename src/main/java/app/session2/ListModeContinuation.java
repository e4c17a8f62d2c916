/*
 * Continuation for BlockManager.loadBlockedList. It saves the resumed result and sets the high bit
 * of label to mark a resume. It then re-enters loadBlockedList on the captured BlockManager, which
 * continues from its saved step.
 */
package app.session2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListModeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final BlockManager this$0;

    public ListModeContinuation(BlockManager listMode, Continuation<? super ListModeContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = listMode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        BlockManager listMode = BlockManager.INSTANCE;
        return this.this$0.loadBlockedList(this);
    }
}
