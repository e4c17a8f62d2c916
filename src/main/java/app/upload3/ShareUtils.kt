/*
 * Sends plain text to a messaging app with an ACTION_SEND-style intent started from the
 * application context with FLAG_ACTIVITY_NEW_TASK. shareToTelegram tries each package in
 * shareTargetPackages in order. shareToWhatsApp goes through startShareIntent, which pins one
 * package. When no activity can take the intent, both paths show a short toast instead of
 * throwing.
 */
package app.upload3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.audio2.ToastUtils
import app.text.AppHelper
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R

object ShareUtils {
    /**
     * Order matters: the first entry is tried first and later entries only run if it fails.
     */
    val shareTargetPackages: List<String> = listOf(
        AppHelper.decrypt("org(.te)leg*ram+.me,sse-nge.r"),
        AppHelper.decrypt("org(.te)leg*ram+.me,sse-nge.r.w/eb")
    )

    fun shareToTelegram(text: String) {
        val intent = Intent(AppHelper.decrypt("and(roi)d.i*nte+nt.,act-ion..SE/ND"))
        intent.putExtra(AppHelper.decrypt("and(roi)d.i*nte+nt.,ext-ra..TEX/T"), text)
        intent.setType(AppHelper.decrypt("tex(t/p)lai*n"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val context = DatingApplication.instance.applicationContext
        // firstOrNull is used for its side effect. Each try sets the package on the same intent
        // and launches it, stopping at the first launch that does not throw
        // ActivityNotFoundException.
        val targetPackage = shareTargetPackages.firstOrNull { pkg ->
            try {
                intent.setPackage(pkg)
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        // A null result means every package failed, so the user gets a toast naming the app.
        if (targetPackage == null) {
            ToastUtils.showShortToast(context.getString(R.string.vlv, AppHelper.decrypt("tel(egr)am")))
        }
    }

    fun shareToWhatsApp(text: String) {
        val intent = Intent(AppHelper.decrypt("and(roi)d.i*nte+nt.,act-ion..SE/ND"))
        intent.putExtra(AppHelper.decrypt("and(roi)d.i*nte+nt.,ext-ra..TEX/T"), text)
        intent.setType(AppHelper.decrypt("tex(t/p)lai*n"))
        intent.putExtra(AppHelper.decrypt("and(roi)d.i*nte+nt.,ext-ra..TEX/T"), text)
        val packageName = AppHelper.decrypt("com(.wh)ats*app")
        val context = DatingApplication.instance.applicationContext
        startShareIntent(context, intent, packageName)
    }

    /**
     * Sets the target package and the new-task flag, then launches. On ActivityNotFoundException
     * it shows a toast built from the package name.
     */
    fun startShareIntent(context: Context, intent: Intent, packageName: String) {
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only the two literal package names get a formatted message; any other package shows
            // the decrypted empty default.
            val appName = when (packageName) {
                "com.whatsapp" -> String.format(StatusViews.getStringRes(R.string.vlv), AppHelper.decrypt("wha(tsa)pp"))
                "org.telegram.messenger" -> String.format(StatusViews.getStringRes(R.string.vlv), AppHelper.decrypt("tel(egr)am"))
                else -> AppHelper.decrypt("")
            }
            ToastUtils.showShortToast(appName)
        }
    }
}
