// Stand-in for MMKV (com.tencent.mmkv): MMKVHandler, the error/log handler type that
// MMKV.registerHandler takes. Its members are the real interface's (app/storage/LogListener
// implements them); a handler that leaves one out gets what MMKV itself does without a handler:
// discard the damaged file and write the log line to logcat.
package com.tencent.mmkv;

import android.util.Log;

public interface MMKVHandler {
    default MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    default MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    default void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        int priority = level == MMKVLogLevel.LevelError ? Log.ERROR
                : level == MMKVLogLevel.LevelWarning ? Log.WARN
                : level == MMKVLogLevel.LevelDebug ? Log.DEBUG : Log.INFO;
        Log.println(priority, "MMKV", "<" + file + ":" + line + "::" + function + "> " + message);
    }
}
