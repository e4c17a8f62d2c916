/*
 * Calls a public method by name through reflection and returns its result. It returns null when
 * the target or the name is missing, when no matching method exists (logged at verbose level), or
 * when the lookup or call throws.
 */
package com.netease.nimlib.util;

import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object invokeMethod(Object obj, String methodName, Object[] paramArray) {
        return invokeMethod(obj, methodName, paramArray, null);
    }

    /**
     * When paramClassArray is null, parameter types come from the runtime classes of the
     * arguments. For example, an Integer argument looks for an Integer parameter, not int. Pass
     * paramClassArray explicitly for primitive or supertype parameters. getMethod finds public
     * methods only, inherited ones included.
     */
    public static Object invokeMethod(Object obj, String methodName, Object[] paramArray, Class<?>[] paramClassArray) {

        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        Class<?> clazz = obj.getClass();
        try {
            if (paramClassArray == null && paramArray != null) {
                paramClassArray = new Class[paramArray.length];
                for (int i = 0; i < paramArray.length; i++) {
                    paramClassArray[i] = paramArray[i].getClass();
                }
            }

            Method method;
            if (paramClassArray != null) {
                method = clazz.getMethod(methodName, paramClassArray);
            } else {
                method = clazz.getMethod(methodName);
            }

            method.setAccessible(true);
            // A void method also yields null here, the same as a failure.
            Object result = method.invoke(obj, paramArray);
            return result;
        } catch (NoSuchMethodException e) {
            Logger.logVerbose(AppHelper.removeMarkers("Ref(lec)tio*nUt+il"), AppHelper.removeMarkers("met(hod) ") + methodName + AppHelper.removeMarkers(" no(t f)oun*d i+n ") +obj.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
