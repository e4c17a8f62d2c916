package app.game;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.netease.nimlib.util.f;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.reliable.c_2;

import app.crash.CrashLogger;
import app.privacy.PrivacySettings;
import app.tracking.TrackingManager;

/*
 * Left out of the build (build-tools/left-out-keep.txt): copies of library internals moved verbatim
 * out of app/game/GameSupport.java with the interfaces they implemented there. Nothing builds a
 * GameSupport (its callers use its static helpers only). setTrackingEnabled is one of the Facebook
 * SDK's feature callbacks (enabled = true, then the manager's private start), of which several fit
 * (facebook-core 16.3.0: RestrictiveDataManager, EventDeactivationManager, ProtectedModeManager
 * enable(); the app's copies come from a newer SDK); construct is a no-argument ConstructorConstructor
 * lambda of a Gson newer than 2.10.1 (several fit c1); transform is one of the NIM SDK's
 * SessionReliableHelper message mappers (com.netease.nimlib.session.reliable.c, the tree's
 * ReliableSessionManager: uuidOf, sessionKeyOf and isImplNonNull all fit zq).
 */
public final class GameSupportInternals implements PrivacySettings.Listener, ObjectConstructor, f.a {

    // Starts tracking once, unless it already failed before.
    @Override
    public void setTrackingEnabled(boolean z) {
        // Passing false does nothing; tracking is never stopped here.
        if (z) {
            TrackingManager instance = TrackingManager.INSTANCE;
            if (!CrashLogger.INSTANCE.contains(TrackingManager.class)) {
                try {
                    // The flag is set before start(), so it stays true even if start throws.
                    TrackingManager.enabled = true;
                    TrackingManager.INSTANCE.start();
                } catch (Throwable e) {
                    CrashLogger.recordFailure(TrackingManager.class, e);
                }
            }
        }
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.c1();
    }

    @Override
    public Object transform(Object message) {
        return c_2.zq((IMMessageImpl) message);
    }
}
