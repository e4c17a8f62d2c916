package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import app.skin.inflater.SkinLayoutInflater
import com.alnera.lib.strings.obfuscator.skin.manager.SkinManager
import java.util.WeakHashMap

/**
 * Gives each created activity a SkinLayoutInflater as its layout factory, keeps it in [inflaters]
 * and lets it observe SkinManager until the activity is destroyed.
 */
class SkinLifecycleCallback : Application.ActivityLifecycleCallbacks {
    val inflaters: MutableMap<Activity, SkinLayoutInflater> = WeakHashMap()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val inflater = SkinLayoutInflater()
        val layoutInflater = LayoutInflater.from(activity)
        // A layout inflater takes one factory only; an activity that already has one keeps it.
        if (layoutInflater.factory2 == null && layoutInflater.factory == null) {
            layoutInflater.factory2 = inflater
        }
        inflaters[activity] = inflater
        SkinManager.addObserver(inflater)
    }

    override fun onActivityDestroyed(activity: Activity) {
        inflaters.remove(activity)?.let { SkinManager.deleteObserver(it) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
