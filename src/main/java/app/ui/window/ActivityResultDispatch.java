/*
 * Delivers a synchronously known activity result to the registry under a request code. It maps the
 * code to a key, then either hands the value to the registered callback or parks it in
 * parsedPendingResults until a callback is registered.
 */
package app.ui.window;

import activity.result.ActivityResultContract;

import activity.result.ActivityResultCallback;
import activity.result.ActivityResultRegistry;

public final class ActivityResultDispatch implements Runnable {
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult result;
    public final HostActivity.Registry registry;

    public ActivityResultDispatch(HostActivity.Registry registry, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        Object value = this.result.value;
        ActivityResultRegistry resultRegistry = this.registry;
        // An unknown request code gives a null key, and the result is then discarded.
        String key = (String) resultRegistry.requestCodeToKey.get(this.requestCode);
        if (key != null) {
            ActivityResultRegistry.LaunchInfo launchInfo = (ActivityResultRegistry.LaunchInfo) resultRegistry.keyToLaunchInfo.get(key);
            if ((launchInfo != null ? launchInfo.callback : null) == null) {
                // No callback registered yet: keep the result until one is
                resultRegistry.pendingResults.remove(key);
                resultRegistry.parsedPendingResults.put(key, value);
            } else {
                ActivityResultCallback callback = launchInfo.callback;
                // remove returns true only if the key was launched and not yet answered, so the
                // callback fires at most once per launch. Otherwise the value is dropped.
                if (resultRegistry.launchedKeys.remove(key)) {
                    callback.onActivityResult(value);
                }
            }
        }
    }
}
