/*
 * Holds the saved coroutine state for DefaultGameRecommendHandler.handle: the result delivered on
 * resume, the suspension label, and a Context kept across suspension.
 */
package app.notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import android.content.Context;

public final class SignInContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Context context;
    public final DefaultGameRecommendHandler owner;

    public SignInContinuation(DefaultGameRecommendHandler owner, Continuation<? super SignInContinuation> completion) {
        super((Continuation)completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit follows the Kotlin convention for flagging a resume, so the callee
        // continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, false, this);
    }
}
