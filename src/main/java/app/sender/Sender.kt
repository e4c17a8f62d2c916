package app.sender

import android.content.Context

/**
 * The crash-report sending step whose report toast DispatchRunnable's default kind shows on the
 * main thread: [receiver] is the context the toast is shown in (the toast text comes with the
 * runnable). Worked out from DispatchRunnable, its only caller, which reads nothing else; the
 * thread-side twin of that toast is UiTaskRunnable's last kind (Looper, then the same toast).
 */
class Sender(val receiver: Context)
