/*
 * Coroutine that opens the pay flow for a scene given as a string. When type is 1 it first
 * suspends on GoldenEggCouponDialog.loadCoupons; any other type skips that step. It then maps
 * sceneValue to an EventScene, using UNKNOWN when the mapping returns null, and calls
 * PayLauncher.launchPayDefault with the stored context. label is 0 on the first run and 1 after
 * the coupon load resumes.
 */
package app.upload3;

import android.content.Context;

import app.coroutine2.PayLauncher;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SceneReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only the value 1 triggers the coupon load. For example, 0 or 2 go straight to the pay
     * launch.
     */
    public final int type;
    public final Context context;
    public final String sceneValue;
    public int label;

    public SceneReporter(int type, Context context, String sceneValue, Continuation<? super SceneReporter> completion) {
        super(2, (Continuation) completion);
        this.type = type;
        this.context = context;
        this.sceneValue = sceneValue;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SceneReporter(this.type, this.context, this.sceneValue,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SceneReporter) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (this.type == 1) {
                    GoldenEggCouponDialog dialog = GoldenEggCouponDialog.INSTANCE;
                    // label is set before the call, so a suspended loadCoupons resumes in case 1
                    // and does not load again.
                    this.label = 1;
                    if (dialog.loadCoupons(this) == suspended) {
                        return suspended;
                    }
                }
                break;
            case 1:
                // A failed coupon load is rethrown here, so the pay flow is not launched.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw (new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")));
        }

        EventScene scene = EventScene.Companion.fromValue(this.sceneValue);
        // A null from fromValue is replaced by UNKNOWN, so launchPayDefault always receives a
        // scene.
        if (scene == null) {
            scene = EventScene.UNKNOWN;
        }

        PayLauncher.launchPayDefault(this.context, scene, null);
        return Unit.INSTANCE;
    }
}
