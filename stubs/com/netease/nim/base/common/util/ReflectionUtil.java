// Stand-in for the NetEase IM UI kit's com.netease.nim.base.common.util.ReflectionUtil (vendored UI kit; no registry
// serves it); written from its caller UI.onBackPressed, which calls FragmentManager's hidden noteStateNotSaved this way.
package com.netease.nim.base.common.util;

import java.lang.reflect.Method;

/** Calls a method by name on an object, whatever its visibility. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /**
     * Calls the first method of the target's class or a superclass with this name and as many parameters as args
     * holds (null = none); returns its result, or null when the target is null, no such method exists or the call
     * fails.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        if (target == null || methodName == null) {
            return null;
        }
        int argCount = args == null ? 0 : args.length;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == argCount) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args == null ? new Object[0] : args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
