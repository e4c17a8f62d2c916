/*
 * Holds the suspended state of RecentContactManager2.classifyContacts so that the method can
 * continue from where it stopped after a suspension.
 */
package app.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactSyncContinuation extends ContinuationImpl {
    /**
     * Public slots for saved object and int values; only result, label and this$0 are written in
     * this class.
     */
    public ArrayList L$0;
    public ArrayList L$1;
    public ArrayList L$2;
    public Map L$3;
    public int I$0;
    public int I$1;
    public RecentContact L$4;
    public int I$2;
    public int I$3;
    public int I$4;
    public Object result;
    public int label;
    public Object L$5;
    public List L$6;
    public final RecentContactManager2 this$0;

    public ContactSyncContinuation(RecentContactManager2 recentContactManager2, Continuation<? super ContactSyncContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = recentContactManager2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before classifyContacts is entered again, while the lower
        // bits keep the stored step.
        this.label |= Integer.MIN_VALUE;
        return RecentContactManager2.classifyContacts(this.this$0, null, this);
    }
}
