package background

import app.lifecycle7.LifecycleOwnerBase

/** Active while the process is in deep background (the source of the supervisor's deep-background owner). */
object DeepBackgroundGuard : LifecycleOwnerBase()
