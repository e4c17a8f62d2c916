/*
 * A view click listener that ignores the view and does nothing.
 */
package app.chatroom.ui

import android.view.View

val NoOpViewListener: (View) -> Unit = {
}
