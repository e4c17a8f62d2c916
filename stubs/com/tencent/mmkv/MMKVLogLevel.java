// Stand-in for MMKV (com.tencent.mmkv): MMKVLogLevel. Written from the callers in this tree.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelInfo
}
