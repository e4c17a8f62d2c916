// Stand-in for MMKV (com.tencent.mmkv): MMKVHandler, the error/log handler type that
// MMKV.registerHandler takes. No caller in this tree calls a member of it.
package com.tencent.mmkv;

public interface MMKVHandler {
}
