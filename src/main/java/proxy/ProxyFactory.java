/*
 * Creates a dynamic proxy that implements only the given interface and sends every call to the
 * handler, using this class's class loader. A null handler yields null.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T create(Class<T> clazz, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        // Proxy.newProxyInstance throws IllegalArgumentException if clazz is not an interface or
        // is not visible from this loader.
        return clazz.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{clazz}, invocationHandler));
    }
}
