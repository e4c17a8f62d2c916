/*
 * Executes service invocations on background handler threads by mapping each invocation to a
 * registered ServiceBase implementation and calling the matching method through reflection. The
 * constructor registers the built-in service interfaces and then the plugin services. submit posts
 * a timed task to a high-priority or normal handler. invokeInternal finds the ServiceEntry by the
 * method's declaring interface name and runs the call between ServiceBase.enter and exit. A
 * PendingFuture result is kept by invocation serial so that abort or removePending can find or
 * drop it later, and failures are turned into exception results and dispatched instead of thrown.
 */
package com.netease.nimlib.event2;

import strings.StringBuilderHelper;
import app.text.AppHelper;

import android.os.Handler;
import android.util.SparseArray;

import com.netease.nimlib.biz.service.AuthServiceImpl;
import com.netease.nimlib.biz.service.CustomizedAPIServiceImpl;
import com.netease.nimlib.biz.service.EventSubscribeServiceImpl;
import com.netease.nimlib.biz.service.FriendServiceImpl;
import com.netease.nimlib.biz.service.MiscServiceImpl;
import com.netease.nimlib.biz.service.MockTestServiceImpl;
import com.netease.nimlib.biz.service.MsgServiceImpl;
import com.netease.nimlib.biz.service.NIMAIServiceImpl;
import com.netease.nimlib.biz.service.NosServiceImpl;
import com.netease.nimlib.biz.service.PassthroughServiceImpl;
import com.netease.nimlib.biz.service.RedPacketServiceImpl;
import com.netease.nimlib.biz.service.RobotServiceImpl;
import com.netease.nimlib.biz.service.SettingsServiceImpl;
import com.netease.nimlib.biz.service.SystemMessageServiceImpl;
import com.netease.nimlib.biz.service.TeamServiceImpl;
import com.netease.nimlib.biz.service.UserServiceImpl;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.report.ApiTraceManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ai.NIMAIService;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.generic.CustomizedAPIService;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.passthrough.PassthroughService;
import com.netease.nimlib.sdk.redpacket.RedPacketService;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.settings.SettingsService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.test.MockTestService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.TimedRunnable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class RequestDispatcher {
    /**
     * Keyed by the interface's simple name, which is what Invocation.getClassName returns; filled
     * only in the constructor and read afterwards from handler threads.
     */
    private final Map<String, ServiceEntry> services = new HashMap<>();

    /**
     * Futures of calls that returned a PendingFuture, indexed by Invocation serial; every access
     * synchronizes on this array.
     */
    private final SparseArray<PendingFuture> pendingFutures = new SparseArray<>();

    private final Handler backgroundHandler =
            HandlerThreadManager.getInstance().getHandler(AppHelper.decode("bk_(exe)cut*or"));

    private final Handler highPriorityHandler =
            HandlerThreadManager.getInstance().getHandler(AppHelper.decode("bk_(exe)cut*or_+hig,h"));

    public RequestDispatcher() {
        registerService(AuthService.class, AuthServiceImpl.class);
        registerService(MsgService.class, MsgServiceImpl.class);
        registerService(TeamService.class, TeamServiceImpl.class);
        registerService(SystemMessageService.class, SystemMessageServiceImpl.class);
        registerService(UserService.class, UserServiceImpl.class);
        registerService(FriendService.class, FriendServiceImpl.class);
        registerService(NosService.class, NosServiceImpl.class);
        registerService(SettingsService.class, SettingsServiceImpl.class);
        registerService(EventSubscribeService.class, EventSubscribeServiceImpl.class);
        registerService(RobotService.class, RobotServiceImpl.class);
        registerService(RedPacketService.class, RedPacketServiceImpl.class);
        registerService(MockTestService.class, MockTestServiceImpl.class);
        registerService(MiscService.class, MiscServiceImpl.class);
        registerService(PassthroughService.class, PassthroughServiceImpl.class);
        registerService(CustomizedAPIService.class, CustomizedAPIServiceImpl.class);
        registerService(NIMAIService.class, NIMAIServiceImpl.class);
        /** add new plugin services**/
        for (Map.Entry<Class<?>, Class<? extends ServiceBase>> it : PluginManager.getInstance().getHandlerMap().
                entrySet()) {
            registerService(it.getKey(), it.getValue());
        }
        Logger.logDebug(AppHelper.decode("Tra(nsE)xec"), AppHelper.decode("reg(ist)er *ser+vic,e c-omp.let/ed,0 to1tal2 si3ze=") + services.size());
    }

    public Handler selectHandler(Invocation invocation) {
        // Any positive priority uses the high-priority thread; zero and negative values share the
        // background thread.
        return invocation.getPriority() > 0 ? highPriorityHandler : backgroundHandler;
    }

    public void submit(final Invocation invocation) {
        Runnable task = TimedRunnable.wrap(new Runnable() {
            @Override
            public void run() {
                Object result = invokeInternal(invocation);
                // The trace is stopped here only for invocations marked for reporting, and only
                // after the service method has returned.
                if (invocation.isReport()) {
                    ApiTraceManager.getInstance().stopTrace(invocation);
                }
                // A PendingFuture means the result arrives later, so it is stored by serial for
                // abort. Null results, including failures that invokeInternal has already
                // dispatched, store nothing.
                if (result instanceof PendingFuture) {
                    synchronized (pendingFutures) {
                        pendingFutures.put(invocation.getSerial(), (PendingFuture) result);
                    }
                }
            }
        }, 2147483647L, new TimedRunnable.Callback() {
            @Override
            public void onElapsed(long elapsedTime) {
                String tag = AppHelper.decode("Tra(nsE)xec");
                StringBuilder builder = new StringBuilder();
                StringBuilderHelper.appendAll("exe(cut)e(e*lap+se=", builder, elapsedTime, ") ");
                Logger.logDebug(tag, builder.append(invocation).toString());
            }
        });
        // The wrapped task runs later on the chosen handler's thread, and submit returns at once.
        selectHandler(invocation).post(task);
    }

    public void abort(Invocation invocation) {
        Logger.logDebug(AppHelper.decode("Tra(nsE)xec"), AppHelper.decode("abo(rt ") + invocation);
        AbortableFuture abortable = null;
        // The future is fetched and removed in one locked step, so this method aborts it at most
        // once, and abort itself is called outside the lock.
        synchronized (pendingFutures) {
            abortable = pendingFutures.get(invocation.getSerial());
            pendingFutures.remove(invocation.getSerial());
        }
        if (abortable != null) {
            abortable.abort();
        }
        // The trace is aborted even when no pending future was found.
        ApiTraceManager.getInstance().abortTrace(invocation);
    }

    public void removePending(Invocation invocation) {
        synchronized (pendingFutures) {
            pendingFutures.remove(invocation.getSerial());
        }
    }

    public Object invokeInternal(final Invocation invocation) {
        // An invocation whose interface was never registered returns null without dispatching any
        // result.
        ServiceEntry service = services.get(invocation.getClassName());
        if (service == null) {
            return null;
        }
        // enter and exit bracket the call, and exit sits in finally so it runs even when the
        // service throws.
        ServiceBase.enter(invocation);
        Object result;
        try {
            Logger.logDebug(AppHelper.decode("Tra(nsE)xec"), AppHelper.decode("exe(cut)e ") + invocation);
            long start = TimedRunnable.start();
            result = service.invoke(invocation);
            TimedRunnable.report(start, 2147483647L,
                    new TimedRunnable.Callback() {
                        @Override
                        public void onElapsed(long elapsedTime) {
                            String tag = AppHelper.decode("Tra(nsE)xec");
                            StringBuilder builder = new StringBuilder();
                            StringBuilderHelper.appendAll("exe(cut)e(c*ost+=", builder, elapsedTime, ") ");
                            Logger.logDebug(tag, builder.append(invocation).toString());
                        }
                    });
        } catch (Throwable e) {
            // Method.invoke wraps exceptions thrown by the service in InvocationTargetException,
            // so the cause is unwrapped to report the service's own exception.
            if (e instanceof InvocationTargetException && e.getCause() != null) {
                e = e.getCause();
            }
            Logger.logInfoWithException(AppHelper.decode("Tra(nsE)xec"), AppHelper.decode("exe(cut)e ") + invocation + AppHelper.decode(" ex(cep)tio*n"), e);
            // The failure is delivered as an exception result with code 1000 rather than thrown,
            // and the null return means submit stores no pending future.
            invocation.setException(e).dispatch();
            return null;
        } finally {
            ServiceBase.exit();
        }
        return result;
    }

    private void registerService(Class<?> service, Class<? extends ServiceBase> impl) {
        // A later registration with the same simple name replaces the earlier one.
        services.put(service.getSimpleName(), new ServiceEntry(service, impl));
    }

    /**
     * Holds one implementation instance per service interface and a cache from method signature
     * keys to the interface's reflected methods.
     */
    public static class ServiceEntry {

        private final Class<?> serviceClass;
        private final ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();
        private ServiceBase implementation;

        public ServiceEntry(Class<?> service, Class<? extends ServiceBase> impl) {
            this.serviceClass = service;
            try {
                // Needs a public no-argument constructor; if creation fails, the error is printed
                // and implementation stays null.
                this.implementation = impl.newInstance();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        public Object invoke(Invocation invocation) throws Throwable {
            // The key comes from the interface method the caller invoked. On a miss, all of the
            // interface's declared methods are cached and the lookup is tried once more.
            String methodKey = methodKey(invocation.getMethod());
            Method method = methodCache.get(methodKey);
            if (method == null) {
                cacheMethods();
                method = methodCache.get(methodKey);
            }
            // The Method belongs to the interface, and reflection dispatches it to the
            // implementation's override.
            return method.invoke(implementation, invocation.getArgs());
        }

        private String methodKey(Method method) {
            // Builds the method name followed by each parameter type's simple name, each preceded
            // by a separator, so overloads get different keys. For send(IMMessage, boolean) the
            // key is send, separator, IMMessage, separator, boolean.
            StringBuilder key = new StringBuilder();
            key.append(method.getName());
            for (Class<?> i : method.getParameterTypes()) {
                key.append(AppHelper.decode("_"));
                key.append(i.getSimpleName());
            }
            return key.toString();
        }

        private void cacheMethods() {
            // Any error during the scan is ignored, leaving whatever was cached before the
            // failure.
            try {
                if (serviceClass == null) {
                    return;
                }
                for (Method method : serviceClass.getDeclaredMethods()) {
                    // putIfAbsent keeps any method already cached for a key, so repeated scans
                    // never replace entries.
                    methodCache.putIfAbsent(methodKey(method), method);
                }
            } catch (Throwable e) {
            }
        }
    }
}
