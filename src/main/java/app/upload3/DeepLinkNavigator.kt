package app.upload3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.alnera.video.vibe.lib_commons.model.RouterParam
import router.RouterKeys

/** Opens a deep link: app links go to this app's own activities, web links to the browser. */
object DeepLinkNavigator {
    @JvmField
    val instance: DeepLinkNavigator = this

    /** Does nothing without a context or with a null or blank link. */
    fun navigate(context: Context?, link: String?) {
        if (context == null || link.isNullOrBlank()) return
        open(context, Uri.parse(link))
    }

    fun open(context: Context, uri: Uri?) {
        if (uri == null) return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val scheme = uri.scheme
        // Only web links may leave the app; any other scheme is resolved among this app's activities.
        if (scheme != "http" && scheme != "https") {
            intent.setPackage(context.packageName)
        }
        // A context that is not an Activity can only start an activity in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("DeepLinkNavigator", "no activity for $uri", e)
        }
    }

    /**
     * Routes a deep link can name by its path, each with the query keys it carries. Only the live
     * room is named by the callers (DailyTaskDialog, NavigationBridge, ComInfoJsImp's
     * getSupportedRouter, which reports every route's path and keys to the web page); its keys are
     * the ones DeepLinkClickHandler puts. No caller gives the path's wire string, so it is the
     * constant's own name.
     */
    enum class Route(val params: List<RouterParam>) {
        LiveRoom(listOf(RouterKeys.UID, RouterKeys.RoomType, RouterKeys.LiveId));

        val path: String
            get() = name
    }
}
