package app.moment

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: where a listed record's content comes from (none, highlight, live end).
 */
enum class ListRecordContentScene(override val value: Int) : WireEnum {
    LIST_RECORD_CONTENT_SCENE_NONE(0),
    LIST_RECORD_CONTENT_SCENE_HIGHLIGHT(1),
    LIST_RECORD_CONTENT_SCENE_LIVE_END(2);

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ADAPTER: ProtoAdapter<ListRecordContentScene> =
            ListRecordContentSceneAdapter(WireAdapterBase(ListRecordContentScene::class), Syntax.PROTO_3, LIST_RECORD_CONTENT_SCENE_NONE) as ProtoAdapter<ListRecordContentScene>
    }
}
