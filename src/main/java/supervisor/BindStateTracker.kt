package supervisor

import android.app.Application

/** Records that this process has bound to the supervisor service (set each time bindService returns). */
object BindStateTracker {
    @Volatile
    var bound = false
        private set

    fun onBound(application: Application) {
        bound = true
    }
}
