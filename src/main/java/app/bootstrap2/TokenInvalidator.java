/*
 * Request handler that lets a request go on down the chain and then inspects the reply. A response
 * with code 10002 triggers SessionManager.requestLogin, but only while UserManager still holds a
 * non-empty uid or token. handle is a suspend state machine driven by ResultContinuation: label 0
 * starts the request, and label 1 resumes with the produced response.
 */
package app.bootstrap2;

import app.core.Results;
import app.request.InterceptorChain;
import kotlin.coroutines.Continuation;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.session2.SessionManager;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.AppHelper;
import app.user.UserManager;

public final class TokenInvalidator implements RequestHandler {
    /**
     * A single shared instance, and it is the one AppInitializer puts into the network handler
     * list.
     */
    public static final TokenInvalidator instance = new TokenInvalidator();

    @Override
    public final Object handle(InterceptorChain chain, Continuation continuation) {
        ResultContinuation coVar;
        // Reuse the continuation when it is being resumed, otherwise start a new one.
        resolve:
        {
            if (continuation instanceof ResultContinuation) {
                coVar = (ResultContinuation) continuation;
                int label = coVar.label;
                // invokeSuspend sets the sign bit to mark a resume, and subtracting it restores
                // the stored label. For example, 1 | MIN_VALUE becomes 1, and the switch goes to
                // case 1.
                if ((label & Integer.MIN_VALUE) != 0) {
                    coVar.label = label - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            coVar = new ResultContinuation(this, continuation);
        }
        Object result = coVar.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Response2 response;
        switch (coVar.label) {
            case 0:
                Results.checkResult(result);
                Request2 request = chain.request;
                coVar.label = 1;
                // The label is set to 1 before produce, so that if produce suspends, the resume
                // lands in case 1 instead of starting the request again.
                result = chain.produce(request, coVar);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                Results.checkResult(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        response = (Response2) result;
        if (response.getCode() == 10002L) {
            // Either a non-empty uid or a non-empty token is enough to request login. With both
            // empty, the response is returned without further action, just as for any other code.
            if (UserManager.getUid().length() > 0 || UserManager.store.getToken().length() > 0) {
                SessionManager.requestLogin(SessionManager.INSTANCE, AppHelper.removeMarkers("tok(en_)inv*ali+d"));
            }
        }
        return response;
    }
}
