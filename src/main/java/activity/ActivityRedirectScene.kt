package activity

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the scene an activity redirect list is asked for.
 */
enum class ActivityRedirectScene(override val value: Int) : WireEnum {
    ACTIVITY_REDIRECT_SCENE_NONE(0),
    ACTIVITY_REDIRECT_SCENE_IM(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivityRedirectScene> = ActivityRedirectSceneAdapter(
            WireAdapterBase(ActivityRedirectScene::class), Syntax.PROTO_3, ACTIVITY_REDIRECT_SCENE_NONE
        ) as ProtoAdapter<ActivityRedirectScene>

        @JvmStatic
        fun fromValue(value: Int): ActivityRedirectScene? = entries.firstOrNull { it.value == value }
    }
}
