// Stand-in for MMKV (com.tencent.mmkv): MMKVLogLevel, with the real enum's values in its order.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
