/*
 * Holds the state of a suspended ContactListController.syncKeys call. On resume, invokeSuspend
 * stores the resumed value and sets the sign bit of resumeFlags to mark a resumption. It then
 * re-enters syncKeys with this object, so the call continues where it stopped.
 */
package app.chat3;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public ContactListController caller;

    public int resumeFlags;
    public Object result;
    public final ContactListController source;

    public ResumeContinuation(ContactListController source, Continuation<? super ResumeContinuation> completion) {
        super((Continuation) completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return ContactListController.syncKeys(source, null, this);
    }

    public Set pendingKeys;
}
