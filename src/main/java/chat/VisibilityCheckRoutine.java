/*
 * Coroutine body that turns a list and three flags into one visibility decision. invoke copies the
 * four values into a new instance and runs it at once. invokeSuspend logs the values and returns
 * true only when the list is non-empty, enabled is true, and loading and hidden are both false. It
 * has no suspension point.
 */
package chat;

import kotlin.Unit;
import app.audio2.Logger;
import app.format.LogUtils;
import app.text.AppHelper;

import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VisibilityCheckRoutine extends SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public boolean enabled;
    public boolean loading;
    public boolean hidden;
    public List items;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        List list = (List) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        boolean booleanValue2 = ((Boolean) obj3).booleanValue();
        boolean booleanValue3 = ((Boolean) obj4).booleanValue();
        // A new instance per call keeps each call's inputs apart; arity 5 counts the four values
        // plus the continuation.
        VisibilityCheckRoutine routine = new VisibilityCheckRoutine(5, (Continuation) obj5);
        routine.items = list;
        routine.enabled = booleanValue;
        routine.loading = booleanValue2;
        routine.hidden = booleanValue3;
        return routine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List items = this.items;
        boolean z = this.enabled;
        boolean z2 = this.loading;
        boolean z3 = this.hidden;
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("qui(ckM)sgD*ata+ is,Emp-ty,. "));
        sb.append(items.isEmpty());
        sb.append(AppHelper.removeMarkers(", q(uic)kMs*gVi+sib,le "));
        sb.append(z);
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Cha(tFr)agm*ent");
        logger.d(removeMarkers, LogUtils.formatPair(", l(ock)Vis*ibl+e ", sb, z2, ", i(sSa)yHi*Vis+ibl,e ", z3));
        // Example: two items, enabled true, loading false and hidden false give true; an empty
        // list, or any one flag the other way, gives false. items must not be null, since isEmpty
        // is called on it.
        return Boolean.valueOf(!items.isEmpty() && z && !z2 && !z3);
    }

    public VisibilityCheckRoutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
