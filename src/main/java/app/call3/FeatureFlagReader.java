/*
 * Reads eight boolean switches from one cloud config group and packs them into a FeatureFlags
 * value. It is a coroutine lambda: LogSetup runs it on the IO dispatcher through withContext, and
 * invoke builds a fresh instance through create and then runs invokeSuspend once with Unit. The
 * body never suspends, so it needs no state field and returns the FeatureFlags object directly.
 * Each read is independent, so a failure on one key does not stop the others from being read.
 */
package app.call3;

import app.chat.holder.CustomViewHolderFactory;
import app.text.StringDecoder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FeatureFlagReader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver passed to create; invokeSuspend casts it to CoroutineScope, so a caller passing any
     * other object gets a ClassCastException before any flag is read.
     */
    private Object scope;

    /**
     * arity is the lambda's parameter count; create and LogSetup both pass 2, matching Function2.
     */
    public FeatureFlagReader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run's receiver apart from the instance handed to
        // withContext.
        FeatureFlagReader featureFlagReader = new FeatureFlagReader(2, continuation);
        featureFlagReader.scope = obj;
        return (Continuation<Unit>) (Continuation) featureFlagReader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend here never returns COROUTINE_SUSPENDED, so the FeatureFlags value comes
        // straight back as the call result.
        return ((FeatureFlagReader) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /* Each flag falls back to false when reading the cloud config fails. */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // obj is the resume value; a failed result is rethrown here before any config read.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Object obj1;
        try {
            // The group and name arguments are the same for all eight reads and only the key
            // differs. Any Throwable, errors included, is caught and wrapped instead of
            // propagated, so one bad key cannot abort the coroutine.
            obj1 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,jav-a_c.ras/h_e0nab1le"), false);
        } catch (Throwable e) {
            obj1 = new Result.Failure(e);
        }
        Boolean fallback1 = Boolean.FALSE;
        // Worked case: if getCloudConfig throws, obj1 is a Result.Failure, the ternary picks
        // fallback1 and booleanValue is false; otherwise the boxed getBoolean result is unboxed
        // unchanged.
        boolean booleanValue = (Boolean) (obj1 instanceof Result.Failure ? fallback1 : obj1);
        Object obj2;
        try {
            obj2 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,anr-_ca.nar/y_e0nab1le"), false);
        } catch (Throwable e) {
            obj2 = new Result.Failure(e);
        }
        Boolean fallback2 = Boolean.FALSE;
        // Same pattern as the first read. The value's position among the eight locals, not its
        // key, decides which FeatureFlags field it lands in.
        boolean booleanValue2 = (Boolean) (obj2 instanceof Result.Failure ? fallback2 : obj2);
        Object obj3;
        try {
            obj3 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,net-wor.k_t/raf0fic1_en2abl3e"), false);
        } catch (Throwable e) {
            obj3 = new Result.Failure(e);
        }
        Boolean fallback3 = Boolean.FALSE;
        boolean booleanValue3 = (Boolean) (obj3 instanceof Result.Failure ? fallback3 : obj3);
        Object obj4;
        try {
            obj4 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,tra-ce_.ena/ble"), false);
        } catch (Throwable e) {
            obj4 = new Result.Failure(e);
        }
        Boolean fallback4 = Boolean.FALSE;
        boolean booleanValue4 = (Boolean) (obj4 instanceof Result.Failure ? fallback4 : obj4);
        Object obj5;
        try {
            obj5 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,lar-ge_.ima/ge_0ena1ble"), false);
        } catch (Throwable e) {
            obj5 = new Result.Failure(e);
        }
        Boolean fallback5 = Boolean.FALSE;
        boolean booleanValue5 = (Boolean) (obj5 instanceof Result.Failure ? fallback5 : obj5);
        Object obj6;
        try {
            obj6 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,mem-ory._ca/nar0y_e1nab2le"), false);
        } catch (Throwable e) {
            obj6 = new Result.Failure(e);
        }
        Boolean fallback6 = Boolean.FALSE;
        boolean booleanValue6 = (Boolean) (obj6 instanceof Result.Failure ? fallback6 : obj6);
        Object obj7;
        try {
            obj7 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,mem-ory._le/ak_0ena1ble"), false);
        } catch (Throwable e) {
            obj7 = new Result.Failure(e);
        }
        Boolean fallback7 = Boolean.FALSE;
        boolean booleanValue7 = (Boolean) (obj7 instanceof Result.Failure ? fallback7 : obj7);
        Object obj8;
        try {
            obj8 = CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(_go)lde*n_e+ye"))
                    .getBoolean(StringDecoder.removeMarkers("key(_go)lde*n_e+ye_,nat-ive._cr/ash0_en1abl2e"), false);
        } catch (Throwable e) {
            obj8 = new Result.Failure(e);
        }
        Boolean fallback8 = Boolean.FALSE;
        boolean booleanValue8 = (Boolean) (obj8 instanceof Result.Failure ? fallback8 : obj8);
        // Arguments are positional: booleanValue becomes primaryEnabled, booleanValue2
        // secondaryEnabled, and so on through booleanValue8 as octonaryEnabled, which LogSetupTask
        // checks before starting the native crash module. Reordering the reads above silently
        // rewires which switch drives which feature.
        return new FeatureFlags(booleanValue, booleanValue2, booleanValue3, booleanValue4, booleanValue5, booleanValue6, booleanValue7, booleanValue8);
    }
}
