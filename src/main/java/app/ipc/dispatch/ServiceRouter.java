/*
 * Routes named calls to BridgeHandler implementations found through ServiceLoader, and is the
 * binder stub for cross-process calls. dispatch launches the handler on the Default dispatcher and
 * returns at once. dispatchAsync is a suspend function in compiled form that runs the handler in
 * the caller's coroutine and gives its map to the callback. dispatchWithMode uses the handler
 * class's BridgeScope annotation to choose between running locally and forwarding to another
 * CallService. The two suspend methods keep their state in LookupContinuation and
 * DispatchContinuation frames and rethrow any failure unchanged.
 */
package app.ipc.dispatch;

import android.os.Process;
import android.os.RemoteException;

import app.bridge3.BridgeHandler;
import app.bridge3.BridgeScope;
import app.bridge3.ExecutionScope;
import app.loader.LoggerFacade;
import app.text.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import com.alnera.lib.game.engine.web.process.MainProcessService;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

import kotlin.NoWhenBranchMatchedException;

import webgame.CallService;
import webgame.ServiceCallback;

public final class ServiceRouter extends BaseRouter {
    public static final ServiceRouter INSTANCE = new ServiceRouter();

    /** The same router, under the name Kotlin callers use. */
    public static final ServiceRouter instance = INSTANCE;
    /**
     * Filled by the static block below. It is created after INSTANCE, so the constructor must not
     * use it.
     */
    public static final HashMap<String, BridgeHandler> services = new HashMap<>();

    static {
        // ServiceLoader creates each provider as the loop reaches it. name() is called once for
        // the check and again for the key.
        for (BridgeHandler s : ServiceLoader.load(BridgeHandler.class)) {
            String serviceName = s.name();
            HashMap<String, BridgeHandler> registry = services;
            // The first handler registered under a name wins.
            if (!registry.containsKey(serviceName)) {
                registry.put(s.name(), s);
            }
        }
    }

    public ServiceRouter() {
        // Registers this object as the local implementation for the descriptor, so in-process
        // lookups get it directly instead of a binder proxy.
        attachInterface(this, AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,gam-e.e.ngi/ne.0web1.IW2ebv3iew4ToM5ain"));
        // Starts empty. setAttributes replaces it, with a new map when it is given null.
        attributes = new LinkedHashMap<>();
    }

    @Override
    public final boolean dispatch(String serviceName, Map<?, ?> params, ServiceCallback callback) throws RemoteException {
        BridgeHandler service = services.get(serviceName);
        if (service != null) {
            LoggerFacade.instance.info("c4b2a883", "8119fae2".concat(serviceName));
            // Each call builds a new scope on Dispatchers.Default, so nothing here keeps or
            // cancels the launched job.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceInvokeJob(callback, service, params, null));
            return true;
        }
        LoggerFacade.instance.info("c4b2a883", "c076d7".concat(serviceName));
        return false;
    }

    /**
     * Suspend function in compiled form. It returns Boolean handled, or COROUTINE_SUSPENDED when
     * the handler suspends. In that case LookupContinuation later re-enters with label 1, and only
     * the callback step runs.
     */
    public final Object dispatchAsync(String serviceName, Map params, ServiceCallback callback, Continuation completion) {
        try {
            ServiceCallback target = callback;
            LookupContinuation continuation;
            reuse: {
                if (completion instanceof LookupContinuation) {
                    continuation = (LookupContinuation) completion;
                    int previous = continuation.label;
                    // A set sign bit marks a resumption of this same call.
                    if ((previous & Integer.MIN_VALUE) != 0) {
                        continuation.label = previous - Integer.MIN_VALUE;
                        break reuse;
                    }
                }
                continuation = new LookupContinuation(this, completion);
            }
            Object result = continuation.result;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = continuation.label;
            boolean handled = true;
            // Label 1 is the resumption after handle suspended: the stored callback gets the
            // result, and handled stays true.
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                target = continuation.callback;
                ResultKt.throwOnFailure(result);
                target.onResult((Map) result);
            } else {
                ResultKt.throwOnFailure(result);
                BridgeHandler s = services.get(serviceName);
                // Unknown name: returns false without calling callback.
                if (s == null) {
                    LoggerFacade.instance.info("c4b2a883", "3c40f957" + serviceName);
                    handled = false;
                } else {
                    LoggerFacade.instance.info("c4b2a883", "aabce" + serviceName);
                    // The callback and label are saved before handle is called, because a
                    // suspension discards local variables.
                    continuation.callback = callback;
                    continuation.label = 1;
                    result = s.handle(params, continuation);
                    if (result == suspended) {
                        return suspended;
                    }
                    target.onResult((Map) result);
                }
            }
            return handled;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Suspend function in compiled form returning Boolean. It finds the handler and reads the
     * first BridgeScope annotation on the handler's class. The annotation's value, or
     * ExecutionScope.CURRENT when there is no annotation, decides where the call runs.
     */
    public final Object dispatchWithMode(CallService headBase, String serviceName, Map params, ServiceCallback callback, Continuation completion) {
        try {
            DispatchContinuation continuation;
            reuse: {
                if (completion instanceof DispatchContinuation) {
                    continuation = (DispatchContinuation) completion;
                    int previous = continuation.label;
                    // A set sign bit marks a resumption of this same call.
                    if ((previous & Integer.MIN_VALUE) != 0) {
                        continuation.label = previous - Integer.MIN_VALUE;
                        break reuse;
                    }
                }
                continuation = new DispatchContinuation(this, completion);
            }
            Object result = continuation.result;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = continuation.label;
            boolean handled = false;
            Boolean outcome;
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                BridgeHandler s = services.get(serviceName);
                if (s == null) {
                    // An unknown name returns false at once, touching neither callback nor
                    // headBase.
                    return handled;
                }
                Annotation[] annotations = s.getClass().getAnnotations();
                int length = annotations.length;
                int index = 0;
                Annotation annotation;
                while (true) {
                    // Reset on each pass. Only its value after the loop matters, and that value is
                    // null.
                    outcome = null;
                    if (index >= length) {
                        annotation = null;
                        break;
                    }
                    annotation = annotations[index];
                    if (annotation instanceof BridgeScope) {
                        break;
                    }
                    index++;
                }
                BridgeScope bridgeScope;
                if (annotation instanceof BridgeScope) {
                    bridgeScope = (BridgeScope) annotation;
                } else {
                    bridgeScope = null;
                }
                ExecutionScope current = ExecutionScope.CURRENT;
                ExecutionScope executionScope = bridgeScope != null ? bridgeScope.value() : current;
                int scopeOrdinal = executionScope.ordinal();
                ServiceRouter router = ServiceRouter.INSTANCE;
                // Ordinal 1 runs only in the main process and is forwarded otherwise; ordinal 0 runs here.
                switch (scopeOrdinal) {
                    case 1:
                        // In the process whose pid matches MainProcessService.mainPid, the call
                        // runs locally through dispatchAsync, with label 1 recorded for
                        // resumption.
                        if (Process.myPid() == MainProcessService.mainPid) {
                            continuation.label = 1;
                            result = router.dispatchAsync(serviceName, params, callback, continuation);
                            if (result == suspended) {
                                return suspended;
                            }
                            outcome = (Boolean) result;
                            break;
                        }
                        // In any other process the call is forwarded through headBase, whose
                        // dispatch returns once its job is launched. With headBase null, outcome
                        // stays null and the method returns false.
                        if (headBase != null) {
                            outcome = headBase.dispatch(serviceName, params, callback);
                        }
                        break;
                    case 0:
                        // Label 2 marks this branch. On resumption, labels 1 and 2 both just read
                        // the Boolean result.
                        continuation.label = 2;
                        result = router.dispatchAsync(serviceName, params, callback, continuation);
                        if (result == suspended) {
                            return suspended;
                        }
                        outcome = (Boolean) result;
                        break;
                    default:
                        // Any ordinal other than 0 and 1 throws.
                        throw new NoWhenBranchMatchedException();
                }
            } else if (label == 1) {
                ResultKt.throwOnFailure(result);
                outcome = (Boolean) result;
            } else {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
                outcome = (Boolean) result;
            }
            // A null outcome keeps the default false.
            if (outcome != null) {
                handled = outcome;
            }
            return handled;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
