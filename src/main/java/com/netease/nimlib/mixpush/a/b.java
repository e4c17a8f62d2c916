/*
 * Finds receivers in the app's own package that answer a broadcast action and belong to a given
 * class, creates them, and returns the first one. a(...) runs the lookup in b(...) only while the
 * list is still null. Each instance of this class therefore resolves once and then serves the same
 * result.
 */
package com.netease.nimlib.mixpush.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.netease.nimlib.log.b_2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class b<T extends BroadcastReceiver> {

    private List<T> a;

    @SuppressWarnings("unchecked")
    private void b(Context context, String action, Class clazz) {
        // The list is created before any check, so a null context or a failed query leaves an
        // empty, non-null list and a() returns null instead of searching again.
        a = new ArrayList<>();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try {
            List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
            if (list == null) {
                return;
            }
            for (ResolveInfo resolveInfo : list) {
                // Only receivers whose package equals the app's own are kept, in addition to the
                // setPackage filter on the intent.
                if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(context
                        .getPackageName())) {
                    String className = resolveInfo.activityInfo.name;
                    if (clazz.isAssignableFrom(Class.forName(className))) {
                        // Uses the public no-argument constructor. A class without one throws, and
                        // the catch below ends the loop, keeping only receivers added before the
                        // failure.
                        T receiver = (T) Class.forName(className).newInstance();
                        a.add(receiver);
                    }
                }
            }
        } catch (Throwable tr) {
            b_2.l(AppHelper.removeMarkers("fin(dNI)MPu*shR+ece,ive-rIn.ner/ er0ror1 ") + tr);
        }
    }

    public T a(Context context, String action, Class clazz) {
        if (a == null) {
            b(context, action, clazz);
        }
        // With several matches, the first in the order the PackageManager returned wins.
        return a.size() > 0 ? a.get(0) : null;
    }
}
