package com.alnera.video.vibe

import android.content.Context
import com.alnera.lib.ralratia.RalraTia

/**
 * The application context, once the application is attached; null before.
 */
object ContextProvider {
    @JvmStatic
    fun current(): Context? = RalraTia.get().application()
}
