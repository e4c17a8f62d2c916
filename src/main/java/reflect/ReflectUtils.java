package reflect;

import app.text.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    static {
        "GE#".concat(AppHelper.removeMarkers("Ref(lec)tUt*ils"));
    }

    // Invokes a parameterless static method found on the class or one of its superclasses.
    public static Object invokeStaticMethod(Class<?> cls, String str, Object... objArr) throws Exception {
        // A new invoker is built on every call, so the superclass search runs again each time. No
        // parameter types are given.
        MethodInvoker methodInvoker = new MethodInvoker(cls, str);
        Object result;
        synchronized (methodInvoker) {
            result = methodInvoker.invoke(objArr);
        }
        return result;
    }

    public static void setFieldValue(Class<?> cls, String str, Object obj, Object fieldValue) throws Exception {
        // The field is also looked up again on every call.
        FieldAccessor<?> fieldAccessor = new FieldAccessor<>(cls, str);
        synchronized (fieldAccessor) {
            fieldAccessor.setValue(obj, fieldValue);
        }
    }

    public static <T> T getFieldValue(Class<?> cls, String str, Object obj) throws Exception {
        FieldAccessor<?> fieldAccessor = new FieldAccessor<>(cls, str);
        Object value;
        synchronized (fieldAccessor) {
            value = fieldAccessor.getValue(obj);
        }
        // This cast is unchecked; a wrong T fails later at the caller with ClassCastException.
        return (T) value;
    }

    /**
     * Invokes the method declared on owner itself (no superclass search), made accessible, on
     * receiver (null for a static one). What the method throws is rethrown as is when it is a
     * RuntimeException or an Error and wrapped in IllegalStateException otherwise; a failed lookup
     * or access is wrapped in IllegalStateException too.
     */
    public static Object invokeDeclared(Class<?> owner, String name, Class<?>[] parameterTypes, Object receiver, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
