/*
 * Defines a proto3 message on the Wire runtime with an enum type field (tag 1) and a hidden flag
 * (tag 2). The companion ADAPTER does all the wire work. encodedSize and both encoders skip fields
 * at their default value. decode rebuilds an instance and keeps unrecognised tags and enum numbers
 * as unknown fields, and redact drops those unknown fields. Instances are immutable: the only copy
 * swaps the unknown fields, and newBuilder always throws.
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
import okio.ByteString
import java.util.ArrayList
import elvivan.GiftHiddenType as ActionMessage

public class GiftHidden(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.elvivan.GiftHiddenType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val type: ActionMessage = ActionMessage.GIFT_HIDDEN_TYPE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val hidden: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftHidden, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not available for this message, so any call ends in an AssertionError; build a
   * new instance instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftHidden) return false
    // Unknown fields take part in equality, so two messages decoded from bytes carrying different
    // extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (hidden != other.hidden) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. A hash that
    // happens to come out as 0 is simply recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + hidden.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    result += AppHelper.decode("typ(e=") + type
    val separator = androidx.appcompat.widget.K3.c3(StringBuilder().append(AppHelper.decode("hid(den)=")), hidden,
        result, ", ")
    return result.joinToString(prefix = AppHelper.decode("Gif(tHi)dde*nSw+itc,h{"), separator = separator,
        postfix = AppHelper.decode("}"))
  }

  /**
   * Keeps type and hidden and replaces only the unknown fields; redact relies on this to strip
   * them.
   */
  public fun copy(
    unknownFields: ByteString,
  ): GiftHidden = GiftHidden(type, hidden, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftHidden> = object : ProtoAdapter<GiftHidden>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftHidden::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tHi3dde4nSw5itc6h"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      public override fun encodedSize(`value`: GiftHidden): Int {
        var size = value.unknownFields.size
        // OMIT_IDENTITY fields cost nothing at their default. For example, hidden = true alone
        // with no unknown fields gives size 2: one key byte for tag 2 and one varint byte for
        // true.
        if (value.type != ActionMessage.GIFT_HIDDEN_TYPE_NONE) size += ActionMessage.ADAPTER.encodedSizeWithTag(1,
            value.type)
        if (value.hidden) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hidden)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GiftHidden): Unit {
        if (value.type != ActionMessage.GIFT_HIDDEN_TYPE_NONE) ActionMessage.ADAPTER.encodeWithTag(writer, 1,
            value.type)
        if (value.hidden) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hidden)
        // In forward encoding, unknown fields are written after the known ones.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GiftHidden): Unit {
        // ReverseProtoWriter fills its buffer from the end. Writing unknown fields first and tag 1
        // last therefore yields the same byte order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.hidden) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hidden)
        if (value.type != ActionMessage.GIFT_HIDDEN_TYPE_NONE) ActionMessage.ADAPTER.encodeWithTag(writer, 1,
            value.type)
      }

      public override fun decode(reader: ProtoReader): GiftHidden {
        var type: ActionMessage = ActionMessage.GIFT_HIDDEN_TYPE_NONE
        var hidden: Boolean = false
        // forEachTag walks every tag until the message ends and returns the bytes gathered by
        // readUnknownField and addUnknownField. A field absent from the input keeps its default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              type = ActionMessage.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant is kept as a raw varint unknown field.
              // type stays at its default, but re-encoding still emits the original number.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> hidden = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftHidden(
          type = type,
          hidden = hidden,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: GiftHidden): GiftHidden = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
