package app.feature2

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Scene of a business version report (wire enum; numbers as in ReportBussVercSceneAdapter).
 */
enum class ReportBussVercScene(override val value: Int) : WireEnum {
    REPORT_BUSS_VERC_SCENE_NONE(0),
    REPORT_BUSS_VERC_SCENE_APP_START(1),
    REPORT_BUSS_VERC_SCENE_APP_HOME(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ReportBussVercScene> =
            ReportBussVercSceneAdapter(WireAdapterBase(ReportBussVercScene::class), Syntax.PROTO_3, REPORT_BUSS_VERC_SCENE_NONE) as ProtoAdapter<ReportBussVercScene>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): ReportBussVercScene? = entries.firstOrNull { it.value == value }
    }
}
