package app.shim

import android.app.Activity
import app.main.MainActivity

/** Shim to convert MainActivity instance check into a (Activity) -> Boolean function */
internal object IsHostActivityPredicate : (Activity) -> Boolean {
    /**
     * Subclasses of MainActivity also match, because this is an is check.
     */
    override fun invoke(activity: Activity): Boolean = activity is MainActivity
}
