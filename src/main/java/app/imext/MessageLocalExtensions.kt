package app.imext

import app.im.ExtensionKeys
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Puts [value] under [key] in the message's local extension map and assigns the map back so the
 * setter sees the change; with no map yet, a new one is set.
 */
fun IMMessage.putLocalExtInfo(key: ExtensionKeys, value: Any?) {
    val extension: MutableMap<String, Any?> = localExtension ?: linkedMapOf()
    extension[key.key] = value
    localExtension = extension
}
