package kv

import com.tencent.mmkv.MMKVHandler

/**
 * The MMKV error and log handler registered in a debug build's main process.
 */
class MmkvErrorHandler : MMKVHandler
