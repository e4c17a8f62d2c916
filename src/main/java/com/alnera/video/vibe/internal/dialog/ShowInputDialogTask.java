/*
 * Coroutine that decides whether to show the tag input dialog. It checks three feature gates,
 * fetches the initial tag over RPC, reads a per-user flag from the key-value store, then runs
 * InputDialogShowTask on the main dispatcher and returns that step's Boolean. Failing any gate
 * returns false before any network call. The label field moves through 0 (start), 1 (waiting for
 * the fetch) and 2 (waiting for the dialog step).
 */
package com.alnera.video.vibe.internal.dialog;

import app.storage.KvStore;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import app.audio2.ViewTypeChecker;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.result.Result2;
import app.text.StringDecoder;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.user.UserManager;

public final class ShowInputDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final DialogSession this$0;

    public ShowInputDialogTask(DialogSession dialogSession, Continuation<? super ShowInputDialogTask> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = dialogSession;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowInputDialogTask(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowInputDialogTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons e10 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i10 = this.label;
        boolean z10;
        if (i10 != 0) {
            if (i10 != 1) {
                if (i10 != 2) {
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(obj);
                // Label 2 re-entry: obj is InputDialogShowTask's answer, which is unboxed and
                // returned.
                boolean booleanValue = (Boolean) obj;
                return booleanValue;
            }
            // At label 1, obj holds the fetch result and falls through to the flag lookup.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // All three must pass: enabled, not restricted and feature usable. For example, an
            // enabled but restricted state returns false here.
            if (!ViewTypeChecker.isEnabled() || ViewTypeChecker.isRestricted() || !ViewTypeChecker.canUseFeature()) {
                z10 = false;
                return z10;
            }
            RpcService tagService = UserHolder.getUser();
            this.label = 1;
            obj = tagService.fetchInitial(this);
            if (obj == e10) {
                return e10;
            }
        }
        Result2 result = (Result2) obj;
        // The flag is read only after the fetch completes, so it reflects the store at that
        // moment; it defaults to true when nothing was saved for this user.
        String format = StringDecoder.decode("key(_an)cho*r_s+how,_in-tro.duc/e_d0ial1og_");
        // The introduce dialog flag is stored per user
        String key = format + UserManager.getUid();
        boolean showIntroduce = KvStore.getBoolean(key, Boolean.TRUE);
        MainCoroutineDispatcher main = MainDispatcherLoader.dispatcher;
        // The whole fetch result is passed on; InputDialogShowTask reads its value and handles a
        // null value itself.
        InputDialogShowTask inputDialogShowTask = new InputDialogShowTask(result, showIntroduce, this.this$0, null);
        this.label = 2;
        obj = BuildersKt.withContext(main, inputDialogShowTask, this);
        if (obj == e10) {
            return e10;
        }
        z10 = (Boolean) obj;
        return z10;
    }
}
