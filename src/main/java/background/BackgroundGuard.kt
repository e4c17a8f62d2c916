package background

import app.lifecycle7.LifecycleOwnerBase

/** Active while the process is explicitly in the background (the source of the supervisor's background owner). */
object BackgroundGuard : LifecycleOwnerBase()
