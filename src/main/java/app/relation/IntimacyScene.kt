package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene an intimacy request comes from: the proto3 default (0), and the two
 * intimacy lists the app asks for (RelationType.IM, the chat screen's, and RelationType.INVITATION,
 * the invitation list's). The numbers 1 and 2 are our own (nothing in the tree gives them).
 */
public enum class IntimacyScene(
  override val `value`: Int,
) : WireEnum {
  INTIMACY_SCENE_NONE(0),
  INTIMACY_SCENE_IM(1),
  INTIMACY_SCENE_INVITATION(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<IntimacyScene> = object : EnumAdapter<IntimacyScene>(
      IntimacyScene::class,
      Syntax.PROTO_3,
      INTIMACY_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): IntimacyScene? = IntimacyScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): IntimacyScene? = when (`value`) {
      0 -> INTIMACY_SCENE_NONE
      1 -> INTIMACY_SCENE_IM
      2 -> INTIMACY_SCENE_INVITATION
      else -> null
    }
  }
}
