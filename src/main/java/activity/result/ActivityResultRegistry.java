package activity.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per registration key, the callback and contract of a result launch, the request code that
 * stands for the key, the keys launched and still waiting, and results that arrived before their
 * callback.
 */
public class ActivityResultRegistry {
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, LaunchInfo> keyToLaunchInfo = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();

    /**
     * The callback a result is delivered to and the contract that parses it.
     */
    public static final class LaunchInfo {
        public final ActivityResultCallback callback;
        public final ActivityResultContract contract;

        public LaunchInfo(ActivityResultCallback callback, ActivityResultContract contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}
