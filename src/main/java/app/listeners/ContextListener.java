/*
 * Callback interface with a single method that receives an Android Context.
 */
package app.listeners;

import android.content.Context;

public interface ContextListener {
    void onContextChanged(Context context);
}
