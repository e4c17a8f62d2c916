/*
 * Exposes the panel's message list as a Flow that emits the current list at once, then each
 * non-null list from the load callbacks, unregistering the callback when collection ends.
 */
package com.netease.nim.uikit.business.session.module.list

import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

val MessageListPanelEx.messageListFlow: Flow<List<IMMessage>> get() = callbackFlow {
    val callback = MessageListPanelEx.MsgLoadCallback {
        it?.let { trySend(it) }
    }
    trySend(msgList)
    addMsgLoadCallback(callback)
    awaitClose {
        removeMsgLoadCallback(callback)
    }
}.map {
    it.toList()
}.conflate()
