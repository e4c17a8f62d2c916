/*
 * Defines an immutable proto3 message that holds a notify type enum and a text content, together
 * with the Wire adapter that turns it into bytes and back. All byte conversion goes through
 * ADAPTER. encodedSize and both encode overloads skip any field still at its proto3 default, and
 * decode starts every field at that default. Tags the class does not recognise are kept in
 * unknownFields, so they survive a decode followed by a re-encode. Values are changed only through
 * copy, because newBuilder always throws.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class NotifyAnchorChangeAvatar(
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 1, jsonName = "notifyType",
    adapter = "com.alnera.lib.api.hiiu.AnchorChangeAvatarNotifyType#ADAPTER",
    schemaIndex = 0
  )
  val notify_type: AnchorChangeAvatarNotifyType,
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 2,
    schemaIndex = 1
  )
  val content: String,
  unknownFields: ByteString
) : Message<NotifyAnchorChangeAvatar, Nothing>(ADAPTER, unknownFields) {

  /**
   * Builds the proto3 default value: the NONE notify type, the decoded default content and no
   * unknown fields.
   */
  constructor() : this(AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NONE, AppHelper.decode(""), ByteString.EMPTY)

  /**
   * Always throws, so callers must use copy or the primary constructor to derive a changed
   * message.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.decode(
        "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  /**
   * unknownFields takes part in equality, so two messages with the same known fields but different
   * unread bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyAnchorChangeAvatar) return false
    if (unknownFields != other.unknownFields) return false
    if (notify_type != other.notify_type) return false
    if (content != other.content) return false
    return true
  }

  /**
   * The hash is cached in the base class field, and 0 there means it has not been computed yet.
   * The result is ((hash(unknownFields) * 37) + hash(notify_type)) * 37 + hash(content).
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + notify_type.hashCode()
      result = result * 37 + content.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Both fields are always listed, even when they hold their defaults.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.decode("not(ify)_ty*pe=") + notify_type
    result += AppHelper.decode("con(ten)t=") + content
    return result.joinToString(separator = ", ",
        prefix = AppHelper.decode("Not(ify)Anc*hor+Cha,nge-Ava.tar/{"), postfix = AppHelper.decode("}"))
  }

  fun copy(
    notify_type: AnchorChangeAvatarNotifyType = this.notify_type,
    content: String = this.content,
    unknownFields: ByteString = this.unknownFields
  ): NotifyAnchorChangeAvatar = NotifyAnchorChangeAvatar(notify_type, content, unknownFields)

  companion object {

    @JvmField
    val ADAPTER: ProtoAdapter<NotifyAnchorChangeAvatar> = object :
        ProtoAdapter<NotifyAnchorChangeAvatar>(
      FieldEncoding.LENGTH_DELIMITED,
      NotifyAnchorChangeAvatar::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyA3nch4orC5han6geA7vat8ar"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/no)tif*y.p+rot,o")
      )
    {
      // A field equal to its default adds nothing, so a default message with no unknown fields has
      // size 0. Example: content "abc" adds 1 key byte + 1 length byte + 3 bytes = 5.
      override fun encodedSize(value: NotifyAnchorChangeAvatar): Int {
        var size = value.unknownFields.size
        if (value.notify_type != AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NONE)
            size +=
            AnchorChangeAvatarNotifyType.ADAPTER.encodedSizeWithTag(1, value.notify_type)
        if (value.content != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
        return size
      }

      // Known fields are written in ascending tag order, and then the raw unknown bytes are
      // appended unchanged.
      override fun encode(writer: ProtoWriter, value: NotifyAnchorChangeAvatar) {
        if (value.notify_type != AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NONE)
            AnchorChangeAvatarNotifyType.ADAPTER.encodeWithTag(writer, 1, value.notify_type)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.content)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // and the final bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NotifyAnchorChangeAvatar) {
        writer.writeBytes(value.unknownFields)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.content)
        if (value.notify_type != AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NONE)
            AnchorChangeAvatarNotifyType.ADAPTER.encodeWithTag(writer, 1, value.notify_type)
      }

      // Fields start at their defaults and are overwritten as tags arrive. An absent tag keeps its
      // default, and a repeated tag keeps the last value read.
      override fun decode(reader: ProtoReader): NotifyAnchorChangeAvatar {
        var notify_type: AnchorChangeAvatarNotifyType =
            AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NONE
        var content: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              notify_type = AnchorChangeAvatarNotifyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this enum has no constant for is stored back as a varint unknown
              // field under tag 1. notify_type stays at its default, and re-encoding still emits
              // the original number.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> content = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NotifyAnchorChangeAvatar(
          notify_type = notify_type,
          content = content,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; notify_type and content are kept as they are.
      override fun redact(value: NotifyAnchorChangeAvatar): NotifyAnchorChangeAvatar = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
