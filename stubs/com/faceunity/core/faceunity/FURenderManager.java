// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FURenderManager, which sets the SDK's log levels. Written from its caller
// (FuVideoPipeline). It keeps the levels; there is no native SDK to pass them to.
package com.faceunity.core.faceunity;

import com.faceunity.core.utils.FULogger;

public final class FURenderManager {

    private static FULogger.LogLevel kitLogLevel;
    private static FULogger.LogLevel coreLogLevel;

    private FURenderManager() {
    }

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLogLevel = level;
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLogLevel = level;
    }
}
