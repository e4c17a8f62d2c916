package reflect;

import app.text.AppHelper;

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
}
