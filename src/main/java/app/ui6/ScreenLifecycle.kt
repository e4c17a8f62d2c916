package app.ui6

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle hooks a screen part (the chat input panels behind ChatScreen) receives from its
 * host page: becoming visible, start, resume, pause, stop, and destroy with the host as owner (the
 * input panel saves its draft there). Worked out from ChatInputPanel2 and CallPanelView, which
 * implement them through ChatScreen.
 */
interface ScreenLifecycle {
    fun onVisible()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy(owner: LifecycleOwner)
}
