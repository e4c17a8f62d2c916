package app.feature2

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Where translation is switched (wire enum; numbers as in TranslationSceneAdapter).
 */
enum class TranslationScene(override val value: Int) : WireEnum {
    TRANSLATION_SCENE_NONE(0),
    TRANSLATION_SCENE_IM(1),
    TRANSLATION_SCENE_CALL(2),
    TRANSLATION_SCENE_LIVE(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<TranslationScene> =
            TranslationSceneAdapter(WireAdapterBase(TranslationScene::class), Syntax.PROTO_3, TRANSLATION_SCENE_NONE) as ProtoAdapter<TranslationScene>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): TranslationScene? = entries.firstOrNull { it.value == value }
    }
}
