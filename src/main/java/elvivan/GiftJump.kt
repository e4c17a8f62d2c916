/*
 * Defines a proto3 message on the Wire runtime that pairs an enum type (tag 1) with a link string
 * (tag 2). Reading and writing go only through the companion ADAPTER. Sizing and both encoders
 * leave out a field at its default, decode fills fields tag by tag and keeps anything
 * unrecognised, and redact keeps the fields but clears the unknown bytes. The builder path is
 * disabled, so changes go through construction or copy.
 */
package elvivan

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import java.util.ArrayList
import elvivan.GiftJumpType as GameLobbyList

public class GiftJump(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.elvivan.GiftJumpType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val type: GameLobbyList = GameLobbyList.GIFT_JUMP_TYPE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val link: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftJump, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling newBuilder always throws AssertionError; construct a new instance instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftJump) return false
    // Equality covers the raw unknown field bytes as well as type and link.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (link != other.link) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the Message base and recomputed only while the stored value is 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + link.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    result += AppHelper.decode("typ(e=") + type
    // Only link goes through Wire's sanitize helper; type is appended through its own toString.
    result += AppHelper.decode("lin(k=") + sanitize(link)
    val separator = AppHelper.decode(", ")
    return result.joinToString(prefix = AppHelper.decode("Gif(tJu)mp{"), separator = separator,
        postfix = AppHelper.decode("}"))
  }

  public fun copy(
    unknownFields: ByteString,
  ): GiftJump = GiftJump(type, link, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftJump> = object : ProtoAdapter<GiftJump>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftJump::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tJu3mp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      public override fun encodedSize(`value`: GiftJump): Int {
        var size = value.unknownFields.size
        if (value.type != GameLobbyList.GIFT_JUMP_TYPE_NONE) size += GameLobbyList.ADAPTER.encodedSizeWithTag(1,
            value.type)
        // The link is counted only when it differs from the empty literal. For example, link "abc"
        // adds 5 bytes: one key byte for tag 2 as length-delimited, one length byte and three
        // UTF-8 bytes.
        if (value.link != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.link)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GiftJump): Unit {
        if (value.type != GameLobbyList.GIFT_JUMP_TYPE_NONE) GameLobbyList.ADAPTER.encodeWithTag(writer, 1,
            value.type)
        if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GiftJump): Unit {
        writer.writeBytes(value.unknownFields)
        // The order is the reverse of the forward encoder because ReverseProtoWriter writes from
        // the back of its buffer.
        if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link)
        if (value.type != GameLobbyList.GIFT_JUMP_TYPE_NONE) GameLobbyList.ADAPTER.encodeWithTag(writer, 1,
            value.type)
      }

      public override fun decode(reader: ProtoReader): GiftJump {
        var type: GameLobbyList = GameLobbyList.GIFT_JUMP_TYPE_NONE
        var link: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              type = GameLobbyList.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A type number unknown to this enum is stored as an unknown varint field, so it
              // survives a re-encode while type keeps its default.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 2 overwrites the earlier value, so the last link read wins.
            2 -> link = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftJump(
          type = type,
          link = link,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknown fields; type and link are left as they are.
      public override fun redact(`value`: GiftJump): GiftJump = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
