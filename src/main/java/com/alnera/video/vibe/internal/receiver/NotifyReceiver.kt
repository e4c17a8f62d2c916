/*
 * Handles a broadcast by reporting online time from the intent and then opening the app. It checks
 * the running tasks for this package. If the package is found, it uses the package launch intent
 * so the existing task comes forward; otherwise it starts SplashActivity. Either intent gets a
 * marker extra and new-task flags, and the outcome is logged.
 */
package com.alnera.video.vibe.internal.receiver

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.game.ui.SplashActivity
import com.alnera.video.vibe.DatingApplication
import app.coroutine2.KeepAliveReporter
import app.text.removeMarkers
import app.audio2.Logger

class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        val app = DatingApplication.instance
        intent.let(KeepAliveReporter::reportOnlineTime)

        // Any exception yields false and leads to the splash path. A null context makes the cast
        // throw, and an empty task list makes index 0 throw.
        val isAppAlive = try {
            val packageName = context?.getPackageName()
            val activityManager = context?.getSystemService("act(ivi)ty".removeMarkers()) as ActivityManager
            val runningTaskInfo = activityManager.getRunningTasks(10)
            val topActivity = runningTaskInfo[0].topActivity
            topActivity?.getPackageName() == packageName || runningTaskInfo.any { it.topActivity?.getPackageName() == packageName }
        } catch (e: Exception) {
            Logger.info("dq-(Kee)pAl*ive".removeMarkers(), "isA(ppA)liv*e e+rro,r= ".removeMarkers() + e)
            false
        }

        val launchIntent = if (isAppAlive) {
            // getLaunchIntentForPackage can return null, which is why the following steps use safe
            // calls.
            app.getPackageManager()?.getLaunchIntentForPackage(app.packageName)
        } else {
            Intent(app, SplashActivity::class.java)
        }.also {
            it?.putExtra("ext(ra_)sig*n_i+n".removeMarkers(), "ext(ra_)sig*n_i+n".removeMarkers())
            // NEW_TASK is required to start an activity from a receiver context;
            // RESET_TASK_IF_NEEDED lets an existing task be brought forward the way a launcher tap
            // would.
            it?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }

        context?.startActivity(launchIntent)

        val msg = "app(Ali)ve=".removeMarkers() + isAppAlive + ",in(ten)t=".removeMarkers() + launchIntent
        Logger.info("dq-(Kee)pAl*ive+-Re,cei-ver".removeMarkers(), msg)
    }
}
