/*
 * Checks the app's manifest for required components and throws ManifestException naming one that
 * is missing. checkServices matches a list of names against the package's declared services.
 * checkService and checkReceiver look for a single class among the components that resolve an
 * Intent.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ManifestChecker {

    /**
     * Changes the caller's list: each name that is found is removed, so the list is empty on
     * success and holds only missing names on failure. A name listed twice loses one copy per
     * matching declared service, so the second copy stays and causes the exception.
     */
    public static void checkServices(Context context, ArrayList<String> list) throws ManifestException {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ManifestException(AppHelper.decode("can('t )fin*d p+ack,age-Nam.e."), e);
        }

        // With no declared services nothing is removed, so any non-empty list fails below.
        if (info != null && info.services != null) {
            ServiceInfo[] services = info.services;
            for (int i = 0; i < services.length; i++) {
                if (TextUtils.isEmpty(services[i].name) || !list.contains(services[i].name)) {
                    continue;
                }

                list.remove(services[i].name);
                // Stops scanning once every required name has been found.
                if (list.isEmpty()) {
                    break;
                }
            }
        }

        if (!list.isEmpty()) {
            // Only the first remaining name is put into the message.
            throw new ManifestException(String.format(AppHelper.decode("<se(rvi)ce *and+roi,d:n-ame.=\"%/1$s0\" /1> i2s m3iss4ing5, p6lea7se 8che9ck :it ;in <And=roi>dMa?nif@est"), list.iterator().next()));
        }
    }

    /**
     * Passes only when a service that resolves intent has a class name exactly equal to
     * serviceName. Entries without serviceInfo are skipped.
     */
    public static void checkService(PackageManager manager, Intent intent, String serviceName) throws ManifestException {
        List<ResolveInfo> services = manager.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);

        boolean exits = false;

        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }

            ServiceInfo serviceInfo = info.serviceInfo;
            if (serviceName.equals(serviceInfo.name)) {
                exits = true;
                break;
            }
        }

        if (!exits) {
            throw new ManifestException(String.format(AppHelper.decode("<se(rvi)ce *and+roi,d:n-ame.=\"%/1$s0\" /1> i2s m3iss4ing5, p6lea7se 8che9ck :it ;in <And=roi>dMa?nif@est"), serviceName));
        }
    }

    public static void checkReceiver(PackageManager manager, Intent intent, String receiverName) throws ManifestException {
        // Receivers are returned in ResolveInfo.activityInfo, which is why that field is compared
        // instead of serviceInfo.
        List<ResolveInfo> receivers = manager.queryBroadcastReceivers(intent, 0);
        boolean exits = false;
        for (ResolveInfo info : receivers) {
            if (info.activityInfo == null) {
                continue;
            }

            ActivityInfo activityInfo = info.activityInfo;
            if (receiverName.equals(activityInfo.name)) {
                exits = true;
                break;
            }
        }

        if (!exits) {
            throw new ManifestException(String.format(AppHelper.decode("<re(cei)ver* an+dro,id:-nam.e=\"/%1$0s\" 1/> 2is 3mis4sin5g, 6ple7ase8 ch9eck: it; in< An=dro>idM?ani@fesAt"), receiverName));
        }
    }
}
