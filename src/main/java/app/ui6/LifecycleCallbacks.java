/*
 * Lifecycle hooks implemented by ViewLifecycleComponent; only onDestroy receives the
 * LifecycleOwner.
 */
package app.ui6;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallbacks {
    void onCreate();

    void onDestroy(LifecycleOwner owner);

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
