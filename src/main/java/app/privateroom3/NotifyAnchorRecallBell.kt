/*
 * Defines a proto3 message that carries a single 64-bit anchor_uid, plus the Wire adapter that
 * sizes, writes and reads it. The adapter leaves out anchor_uid when it is 0. It collects every
 * unrecognised tag into unknownFields and writes those bytes back on encode. Values are changed
 * only through copy, since newBuilder always throws.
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

class NotifyAnchorRecallBell(
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 1, jsonName = "anchorUid",
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 0
  )
  val anchor_uid: Long,
  unknownFields: ByteString
) : Message<NotifyAnchorRecallBell, Nothing>(ADAPTER, unknownFields) {

  /**
   * Builds the proto3 default: anchor_uid 0 and no unknown fields. With nothing to write, this
   * encodes to zero bytes.
   */
  constructor() : this(0L, ByteString.EMPTY)

  /**
   * Always throws; use copy to get a message with a different anchor_uid.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.decode(
        "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyAnchorRecallBell) return false
    if (unknownFields != other.unknownFields) return false
    if (anchor_uid != other.anchor_uid) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means not yet computed. Example: with
   * anchor_uid 5 the result is h * 37 + 5, where h is the hash of unknownFields.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + anchor_uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.decode("anc(hor)_ui*d=") + anchor_uid
    return result.joinToString(separator = ", ",
        prefix = AppHelper.decode("Not(ify)Anc*hor+Rec,all-Bel.l{"), postfix = AppHelper.decode("}"))
  }

  fun copy(anchor_uid: Long = this.anchor_uid, unknownFields: ByteString = this.unknownFields):
      NotifyAnchorRecallBell = NotifyAnchorRecallBell(anchor_uid, unknownFields)

  companion object {

    @JvmField
    val ADAPTER: ProtoAdapter<NotifyAnchorRecallBell> = object :
        ProtoAdapter<NotifyAnchorRecallBell>(
      FieldEncoding.LENGTH_DELIMITED,
      NotifyAnchorRecallBell::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyA3nch4orR5eca6llB7ell"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/no)tif*y.p+rot,o")
      )
    {
      // INT64 is written as a plain varint, so the field costs 1 key byte plus 1 to 10 value
      // bytes. Example: 300 gives 1 + 2 = 3, and any negative uid takes the full 1 + 10 = 11.
      override fun encodedSize(value: NotifyAnchorRecallBell): Int {
        var size = value.unknownFields.size
        if (value.anchor_uid != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(1, value.anchor_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NotifyAnchorRecallBell) {
        if (value.anchor_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.anchor_uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes are written before the field to
      // keep the same final layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NotifyAnchorRecallBell) {
        writer.writeBytes(value.unknownFields)
        if (value.anchor_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.anchor_uid)
      }

      // A missing tag 1 leaves anchor_uid at 0, and a repeated tag 1 keeps the last value read.
      // Every other tag is collected into the returned unknownFields.
      override fun decode(reader: ProtoReader): NotifyAnchorRecallBell {
        var anchor_uid: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> anchor_uid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NotifyAnchorRecallBell(
          anchor_uid = anchor_uid,
          unknownFields = unknownFields
        )
      }

      // anchor_uid is kept unchanged; only the unread bytes are dropped.
      override fun redact(value: NotifyAnchorRecallBell): NotifyAnchorRecallBell = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
