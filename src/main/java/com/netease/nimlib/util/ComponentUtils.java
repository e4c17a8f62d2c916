/*
 * Looks up how a class from the app's own package is declared in the manifest. It picks the
 * PackageManager query that matches the class's component type and copies the returned info into a
 * ComponentInfoHolder. queryComponentInfo builds the holder, resolves a ComponentName from the
 * context's package and the class's name, and fills the holder. isComponentRegistered reduces that
 * to the found flag. Holders are created only inside this class, and a null class, an unmatched
 * type or a failed lookup each leave found false.
 */
package com.netease.nimlib.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.netease.nimlib.log.logger.logger2.Logger;

import app.text.AppHelper;

/**
 * @description Manifest注册组件工具类
 */

public class ComponentUtils {

    /**
     * Result of one manifest lookup: found says whether a declaration was returned, and the
     * remaining fields are only set when it was.
     */
    public static class ComponentInfoHolder {
        /**
         * Starts false so a holder returned early, for a null class, already reads as not
         * registered.
         */
        private boolean found = false;
        private boolean exported;
        private boolean enabled;
        private String permission;
        private String authority;
        private String processName;

        public String getProcessName() {
            return processName;
        }

        private ComponentInfoHolder() {

        }

        public static void fillFrom(ComponentInfoHolder holder, ComponentInfo componentInfo) {
            holder.fillFrom(componentInfo);
        }

        public static boolean isFound(ComponentInfoHolder holder) {
            return holder.found;
        }

        /**
         * Returns the value just assigned, so callers can use it in an expression.
         */
        public static boolean setFound(ComponentInfoHolder holder, boolean found) {
            return holder.found = found;
        }

        /**
         * A null info marks the holder not found and leaves the other fields at their defaults.
         */
        private void fillFrom(ComponentInfo componentInfo) {
            if (componentInfo == null) {
                found = false;
                return;
            }
            found = true;
            enabled = componentInfo.enabled;
            exported = componentInfo.exported;
            processName = componentInfo.processName;
            // Services and activities give a permission, and receivers are returned as
            // ActivityInfo by getReceiverInfo, so they take the second branch. Providers give an
            // authority instead, so a holder has a permission or an authority but never both.
            if (componentInfo instanceof ServiceInfo) {
                permission = ((ServiceInfo) componentInfo).permission;
            } else if (componentInfo instanceof ActivityInfo) {
                permission = ((ActivityInfo) componentInfo).permission;
            } else if (componentInfo instanceof ProviderInfo) {
                authority = ((ProviderInfo) componentInfo).authority;
            }
        }

        public String getAuthority() {
            return authority;
        }

        public boolean isFound() {
            return found;
        }
    }

    /**
     * 判断组件是否已经注册 （比如Service，BroadcastReceiver，Activity，ContentProvider）
     */
    public static boolean isComponentRegistered(Context context, Class<?> cls) {
        ComponentInfoHolder holder = queryComponentInfo(context, cls);
        return ComponentInfoHolder.isFound(holder);
    }

    /**
     * 查询组件Info
     */
    public static ComponentInfoHolder queryComponentInfo(Context context, Class<?> cls) {
        ComponentInfoHolder holder = new ComponentInfoHolder();
        if (cls == null) {
            Logger.logVerbose(AppHelper.decode("Man(ife)stH*elp+er"), AppHelper.decode("get(Com)pon*ent+Inf,oBy-Nam.e c/las0sNa1me 2is 3nul4l"));
            return holder;
        }
        PackageManager pm = context.getPackageManager();
        // The package is always the context's own, so the class is looked up as a component of
        // this app whatever package the class itself is in.
        ComponentName cn = new ComponentName(context.getPackageName(), cls.getName());
        Logger.logUi(AppHelper.decode("Com(pon)ent*Nam+e =, ") + cn);
        ComponentInfo componentInfo = null;
        try {
            // The first matching supertype wins. A class that extends none of the four leaves
            // componentInfo null, which fillFrom turns into not found.
            if (Service.class.isAssignableFrom(cls)) {
                Logger.logUi(cls + AppHelper.decode(" is( Se)rvi*ce"));
                // The same flag value is passed to each of the four queries.
                componentInfo = pm.getServiceInfo(cn, 1152);
            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                Logger.logUi(cls + AppHelper.decode(" is( Br)oad*cas+tRe,cei-ver"));
                componentInfo = pm.getReceiverInfo(cn, 1152);
            } else if (Activity.class.isAssignableFrom(cls)) {
                Logger.logUi(cls + AppHelper.decode(" is( Ac)tiv*ity"));
                componentInfo = pm.getActivityInfo(cn, 1152);
            } else if (ContentProvider.class.isAssignableFrom(cls)) {
                Logger.logUi(cls + AppHelper.decode(" is( Co)nte*ntP+rov,ide-r"));
                componentInfo = pm.getProviderInfo(cn, 1152);
            }
            Logger.logUi(AppHelper.decode("Com(pon)ent*Inf+o =, ") + componentInfo);
            ComponentInfoHolder.fillFrom(holder, componentInfo);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.decode("Man(ife)stH*elp+er"), AppHelper.decode("get(Com)pon*ent+Inf,oBy-Nam.e t/hro0w e1xce2pti3on"), e);
            ComponentInfoHolder.setFound(holder, false);
        }
        return holder;
    }
}
