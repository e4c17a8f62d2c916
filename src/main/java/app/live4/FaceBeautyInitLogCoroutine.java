/*
 * A coroutine body with no suspension point that logs the face-beauty controller's setup state.
 * When HD encoding is enabled and beauty is on, it builds a detailed line from the beauty flag and
 * the entry type and logs it. It then looks up a ConnectionState service in the registry and calls
 * currentError on it. A shorter line with the beauty flag is logged in every case, and the body
 * returns Unit.
 */
package app.live4;

import app.logging.LogHelper;
import app.state.ConnectionState;
import app.strings.StringAppender;
import app.text.AppHelper;
import app.video3.VideoEncoderConfigs;
import com.alnera.lib.ralratia.RalraTia;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FaceBeautyInitLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaceBeautyController controller;

    public FaceBeautyInitLogCoroutine(FaceBeautyController controller, Continuation<? super FaceBeautyInitLogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FaceBeautyInitLogCoroutine(controller, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FaceBeautyInitLogCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        ResultKt.throwOnFailure(step);
        FaceBeautyController controller = this.controller;
        // Both conditions must hold; if either is false, only the shorter line below is logged.
        if (VideoEncoderConfigs.isHdEnabled() && controller.getBeautyEnabled()) {
            String tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("ini(t F)ace*Bea+uty,Man-age.r="));
            // The same builder collects the prefix, the beauty flag and the entry type before the
            // line is logged under tag.
            StringAppender.appendBoolean(builder, controller.getBeautyEnabled(), "\uff0cfr(om=");
            LogHelper.appendAndLog(builder, controller.getEntryType(), tag);
            ConnectionState service = (ConnectionState) RalraTia.Registry.service(ConnectionState.class);
            // A null from the registry skips the call, and the value that currentError returns is
            // discarded.
            if (service != null) {
                service.currentError();
            }
        }

        String tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er");
        // This line runs whether or not the detailed block above ran, so the beauty flag is logged
        // on every run.
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("ini(t f)ace*,is+Ena,ble-=")), controller.getBeautyEnabled(), tag);
        return Unit.INSTANCE;
    }
}
