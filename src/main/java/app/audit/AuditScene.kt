package app.audit

import reflect.WireAdapterBase
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Scene of a live audit (wire enum; numbers as in SystemPushAuditSceneAdapter).
 */
enum class AuditScene(override val value: Int) : WireEnum {
    AUDIT_SCENE_NONE(0),
    AUDIT_SCENE_MANUAL(1),
    SYSTEM_PUSH_AUDIT_SCENE_METRICS(2),
    SYSTEM_PUSH_AUDIT_SCENE_MACHINE_AUDIT(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<AuditScene> =
            SystemPushAuditSceneAdapter(WireAdapterBase(AuditScene::class), Syntax.PROTO_3, AUDIT_SCENE_NONE) as ProtoAdapter<AuditScene>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): AuditScene? = entries.firstOrNull { it.value == value }
    }
}
