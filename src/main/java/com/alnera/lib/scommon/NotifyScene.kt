package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the scene of a server notify in RspNotifyControl; only the proto3 default (0) is
 * named by the code.
 */
enum class NotifyScene(override val value: Int) : WireEnum {
    NOTIFY_SCENE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyScene> =
            `NotifyScene$Companion$ADAPTER$1`(WireAdapterBase(NotifyScene::class), Syntax.PROTO_3, NOTIFY_SCENE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): NotifyScene? = entries.firstOrNull { it.value == value }
    }
}
