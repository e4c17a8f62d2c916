// Stand-in for Firebase remote config (com.google.firebase.remoteconfig.internal.ConfigFetchHandler).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigFetchHandler {
    private ConfigFetchHandler() {
    }

    /** Continuation that hands on the fetch response (shrunk name kept as the callers use it). */
    public static Task<FetchResponse> c1(FetchResponse response, ConfigContainer container) {
        return Tasks.forResult(response);
    }

    public static final class FetchResponse {
    }
}
