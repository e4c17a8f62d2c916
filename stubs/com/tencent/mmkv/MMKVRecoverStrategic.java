// Stand-in for MMKV (com.tencent.mmkv): MMKVRecoverStrategic, what an MMKVHandler answers for a
// damaged file (the real enum's two values).
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
