// Stand-in for CameraX core (androidx.camera.core.impl.UseCaseAttachState; camera-core is not among the libraries):
// the camera's record of its use cases by id, each with its session config and whether it is attached and active.
// app.dispatch.DispatchTaskRunnable kind 0 (the camera's use-case-active step) reads and fills it. What that step
// reads is public here, so it can run from the app's package.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UseCaseAttachState {
    /** The use cases by id, in the order they were first recorded. */
    public final Map<String, UseCaseAttachInfo> mAttachedUseCasesToInfoMap = new LinkedHashMap<>();

    /** Replaces the session config of a recorded use case, keeping its attached and active flags. */
    public void updateUseCase(String useCaseId, SessionConfig sessionConfig) {
        UseCaseAttachInfo oldInfo = mAttachedUseCasesToInfoMap.get(useCaseId);
        if (oldInfo == null) {
            return;
        }
        UseCaseAttachInfo newInfo = new UseCaseAttachInfo(sessionConfig);
        newInfo.mAttached = oldInfo.mAttached;
        newInfo.mActive = oldInfo.mActive;
        mAttachedUseCasesToInfoMap.put(useCaseId, newInfo);
    }

    /**
     * Marks a recorded use case inactive (app.dispatch.LifecycleTaskRunnable kind 0, the camera's use-case-inactive
     * step); one that is not attached either is dropped from the record.
     */
    public void setUseCaseInactive(String useCaseId) {
        UseCaseAttachInfo useCaseAttachInfo = mAttachedUseCasesToInfoMap.get(useCaseId);
        if (useCaseAttachInfo == null) {
            return;
        }
        useCaseAttachInfo.mActive = false;
        if (!useCaseAttachInfo.mAttached) {
            mAttachedUseCasesToInfoMap.remove(useCaseId);
        }
    }

    /** The session configs of the use cases that are both attached and active. */
    public Collection<SessionConfig> getActiveAndAttachedSessionConfigs() {
        List<SessionConfig> configs = new ArrayList<>();
        for (UseCaseAttachInfo info : mAttachedUseCasesToInfoMap.values()) {
            if (info.mAttached && info.mActive) {
                configs.add(info.mSessionConfig);
            }
        }
        return configs;
    }

    /** One use case's session config and flags. */
    public static final class UseCaseAttachInfo {
        public final SessionConfig mSessionConfig;
        public boolean mAttached = false;
        public boolean mActive = false;

        public UseCaseAttachInfo(SessionConfig sessionConfig) {
            this.mSessionConfig = sessionConfig;
        }
    }
}
