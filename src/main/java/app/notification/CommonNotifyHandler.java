/*
 * Handles a notification intent by delegating to handleLiveRecommend, then logs the result and
 * wraps its Boolean answer in an InterceptResult under a fixed tag. The method is a hand-written
 * suspending state machine. CommonNotifyContinuation holds the step in resumeFlags, the resumed
 * value in result and the activity in context. On resume it re-enters handle with null arguments,
 * so anything needed after the suspension point must come from the continuation.
 */
package app.notification;

import static app.text.AppHelper.getString;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.audio2.AppLogger;
import app.notify2.InterceptResult;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CommonNotifyHandler extends BaseLiveRecommendHandler {

    @Override
    public final Object handle(AppCompatActivity context, Intent intent, boolean isLaunch, Continuation<? super InterceptResult> continuation) {
        Context logContext = context;
        CommonNotifyContinuation cont;
        // reuse the continuation when this call resumes it
        resolve: {
            if (continuation instanceof CommonNotifyContinuation) {
                cont = (CommonNotifyContinuation) continuation;
                int flags = cont.resumeFlags;
                // The sign bit set by invokeSuspend marks a resumption; subtracting it restores
                // the step, so 1 with the sign bit set becomes 1.
                if ((flags & Integer.MIN_VALUE) != 0) {
                    cont.resumeFlags = flags - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            // A first call, or a continuation from another caller, gets a fresh continuation that
            // wraps the caller's.
            cont = new CommonNotifyContinuation(this, continuation);
        }
        Object value = cont.result;
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.resumeFlags) {
            case 0:
                ResultKt.throwOnFailure(value);
                // Saved so case 1 can log it, because the resumed call passes a null context.
                cont.context = context;
                cont.resumeFlags = 1;
                value = handleLiveRecommend(context, intent, cont);
                if (value == result) {
                    return result;
                }
                break;
            case 1:
                logContext = cont.context;
                ResultKt.throwOnFailure(value);
                break;
            default:
                throw new IllegalStateException(getString("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The Boolean from handleLiveRecommend, whether it was returned directly or delivered on
        // resume.
        boolean page = ((Boolean) value).booleanValue();
        AppLogger.INSTANCE.d(getString("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"), getString("con(tex)t ") + logContext + getString(" ha(ndl)e ") + page);
        return new InterceptResult(getString("def(aul)t_r*eco+mme,nd_-liv.e"), page);
    }

}
