/*
 * Forwards every call made on a dynamic proxy to target.delegate, passing the same Method and a
 * copy of the arguments.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final ProxyFactory target;

    public ProxyInvocationHandler(ProxyFactory target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Proxied calls to methods without parameters arrive with null args; the empty array keeps
        // Arrays.copyOf from throwing.
        if (args == null) {
            args = new Object[0];
        }
        int size = args.length;
        Object[] argsCopy = Arrays.copyOf(args, size);
        return method.invoke(target.delegate, argsCopy);
    }
}
