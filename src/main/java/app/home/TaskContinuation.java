/*
 * Holds the resume state of a suspended PhotoWallViewModel.dispatchResult call. On resume it
 * stores the result and sets the high bit of resultFlags to mark the frame as a resume. It then
 * re-enters dispatchResult with zero, null and false arguments and itself as the continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public PhotoWallViewModel savedViewModel;
    public String savedString;
    public final PhotoWallViewModel repository;

    public TaskContinuation(PhotoWallViewModel viewModel, Continuation<? super TaskContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.repository.dispatchResult(0, 0, null, false, 0, null, null, null, this);
    }
}
