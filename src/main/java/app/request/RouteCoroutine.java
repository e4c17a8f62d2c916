/*
 * Runs one routed request as a suspend lambda and picks the transport by the request's connection
 * type. For PERSISTENT it registers a ResponseCallback under the producer's id in RpcRegistry's
 * pending calls, launches SendCoroutine on the IO dispatcher, and suspends on a cancellable
 * continuation that the callback or SendCoroutine resumes later. Every other connection type goes
 * to RequestExecutor.doRequest. A missing url or token is reported as a Response2 with a 1000xx
 * code rather than thrown.
 */
package app.request;

import app.rpc.RequestOptions;
import app.rpc.Request2;
import app.rpc.Request3;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import com.alnera.lib.scommon.CompressType;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.callback2.RpcRegistry;
import app.coroutine.intrinsics.CommonUtils;
import app.text.AppHelper;

/** Sends the request over the persistent or the other connection, depending on its connection type. */
public final class RouteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means not started, 1 means waiting on the persistent send and 2 means waiting on
     * doRequest.
     */
    public int label;
    public final Request2 request;
    public final RequestExecutor client;
    public final RequestHandler.Producer interceptor;

    public RouteCoroutine(Request2 req, RequestExecutor client, RequestHandler.Producer interceptor, Continuation<? super RouteCoroutine> completion) {
        super(2, (Continuation) completion);
        this.request = req;
        this.client = client;
        this.interceptor = interceptor;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies the captured request, executor and producer into a fresh instance, so each run
        // starts at label 0.
        return (Continuation<Unit>) (Continuation) new RouteCoroutine(this.request, this.client, this.interceptor, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Entry point for coroutine builders: it creates a fresh instance and runs it from the
        // start with Unit.
        return ((RouteCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Request2 request = this.request;
                RequestOptions connection = request.getConnection();
                // PERSISTENT takes the persistent path and every other connection takes the url path.
                int i = connection.ordinal();
                Request3 controller = request.getController();
                RequestHandler.Producer producer = this.interceptor;
                RequestExecutor client = this.client;
                // Compares ordinals, so only the exact PERSISTENT constant takes this path.
                if (i == RequestOptions.PERSISTENT.ordinal()) {
                    String connectionUrl = request.getToken();
                    // On this path getToken serves as the connection url. A null or empty value
                    // returns 100001 at once, without registering or suspending.
                    if (connectionUrl == null || connectionUrl.length() == 0) {
                        return new Response2(100001, AppHelper.removeMarkers("per(sis)ten*t c+onn,ect-ion. ur/l w0as 1nul2l o3r e4mpt5y!"), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, controller.getSeqId());
                    }
                    // The producer's id becomes the task id that keys the pending call, the send
                    // and the cancel handler, so all three refer to the same entry.
                    long taskId = producer.id();
                    // Set before the suspension point so a resume enters case 1.
                    this.label = 1;
                    CancellableContinuationImpl cont = new CancellableContinuationImpl<>(CommonUtils.getIntercepted(this), 1);
                    // Links the continuation to the awaiting coroutine's job, so cancelling that
                    // job runs the handler installed below.
                    cont.initCancellability();
                    String token = request.getPublicParams();
                    // A non-empty public params value is required. Without one, the continuation
                    // is resumed at once with 100008, and getResult returns that response without
                    // suspending.
                    if (token != null && token.length() != 0) {
                        ResponseCallback callback = new ResponseCallback(taskId, cont, client);
                        // Registered before the send is launched, so the callback is already in
                        // place when the response comes back.
                        RpcRegistry.INSTANCE.getPendingCalls().put(Long.valueOf(taskId), callback);
                        String sendUrl = request.getToken();
                        // Launched in a new scope on the IO dispatcher rather than as a child of
                        // this coroutine. Its job is reachable only through the handle passed to
                        // TimeoutCancelHandler.
                        Job handle = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendCoroutine(client, sendUrl, request, taskId, cont, null));
                        // On cancellation the handler receives both the task id and the send job.
                        cont.invokeOnCancellation(new TimeoutCancelHandler(taskId, handle));
                    } else {
                        cont.resumeWith(new Response2(100008, AppHelper.removeMarkers("req(ues)t b*y p+ers,ist-ent. co/nne0ct 1mus2t h3ave4 to5ken"), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, controller.getSeqId()));
                    }
                    // getResult returns the suspended marker until something resumes cont;
                    // otherwise it returns the response already delivered.
                    result = cont.getResult();
                    if (result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    break;
                } else {
                    // Non-persistent requests are checked against getConnectionUrl instead of the
                    // token.
                    String url = request.getConnectionUrl();
                    if (url == null || url.length() == 0) {
                        return new Response2(100001, AppHelper.removeMarkers("inc(ons)tan*t c+onn,ect-ion. ur/l w0as 1nul2l o3r e4mpt5y!"), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, controller.getSeqId());
                    }
                    long taskId = producer.id();
                    this.label = 2;
                    // doRequest receives this lambda as its continuation, so a suspended call
                    // resumes here in case 2.
                    Object execute = client.doRequest(taskId, request, this);
                    if (execute == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    Response2 response = (Response2) execute;
                    return response;
                }
            case 1:
                // A failure delivered to the persistent wait is rethrown; otherwise control falls
                // through to the cast after the switch.
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                Response2 response = (Response2) result;
                return response;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Reached only from case 1 or a persistent wait that completed without suspending; result
        // then holds the Response2.
        Response2 response2 = (Response2) result;
        return response2;
    }
}
