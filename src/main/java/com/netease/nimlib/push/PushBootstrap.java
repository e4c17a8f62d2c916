/*
 * Starts the push side of the SDK and then ends the process. safeStartPush resets the push
 * services only when NimCore.shouldHandlePush() allows it, then calls SystemUtil.killProcess in
 * either case. startPushServices resets the job manager, NimService, NimReceiver and one of the
 * two link services. A Throwable from any of these steps is logged, not rethrown.
 */
package com.netease.nimlib.push;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.job.JobManager;
import com.netease.nimlib.push.net.AlternateLinkService;
import com.netease.nimlib.push.net.DefaultLinkService;
import com.netease.nimlib.service.NimReceiver;
import com.netease.nimlib.service.NimService;
import com.netease.nimlib.util.SystemUtil;

import app.text.AppHelper;

public class PushBootstrap {
    public static void safeStartPush(Context context) {
        try {
            if (NimCore.shouldHandlePush()) {
                PushBootstrap.startPushServices(context);
            }

            // This runs whether or not push was started, and a Throwable from it lands in the same
            // catch and is only logged.
            SystemUtil.killProcess(context);
        } catch (Throwable t) {
            Log.e(AppHelper.removeMarkers("Pus(hSe)lfK*ill+er"), AppHelper.removeMarkers("saf(eQu)itP*ush+Pro,ces-s e.xce/pti0on"), t);
        }
    }

    public static void startPushServices(Context context) {
        JobManager.getInstance().reset(context.getApplicationContext());
        NimService.reset();
        NimReceiver.reset(context);
        // Exactly one link service is reset, chosen by NimCore.useAlternateLink().
        if (NimCore.useAlternateLink()) {
            AlternateLinkService.reset();
        } else {
            DefaultLinkService.reset();
        }
    }
}
