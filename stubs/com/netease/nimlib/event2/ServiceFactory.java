// Stand-in for the NetEase IM SDK's service proxy factory com.netease.nimlib.event2.ServiceFactory (vendored SDK; no
// registry serves it); written from its caller event2.ProxyCache and the Invocation/InvokeManager pair it feeds.
package com.netease.nimlib.event2;

import com.netease.nimlib.sdk.InvocationFuture;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds the proxy of an SDK service interface: each call becomes an Invocation of the method with its arguments,
 * handed to InvokeManager.invoke. Methods that return a future run asynchronously (the caller's looper is kept for
 * the callback); the others are synchronous and return the invocation's result.
 */
final class ServiceFactory {
    private ServiceFactory() {
    }

    static Object create(final Class<?> service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                boolean sync = !InvocationFuture.class.isAssignableFrom(method.getReturnType());
                Invocation invocation = new Invocation().setMethod(method).setArgs(args).setSync(sync).captureLooper();
                return InvokeManager.invoke(invocation);
            }
        });
    }
}
