/*
 * Holds one proto3 message with a price, a minute count and an open flag, and converts it to and
 * from wire bytes through the companion ADAPTER. encodedSize, both encode methods and decode share
 * tags 1 to 3. A field equal to 0 or false is left off the wire, and decoding fills such a missing
 * field back in with that default. Unrecognised tags are kept in unknownFields and written back on
 * encode. Instances never change; copy builds a new one, and newBuilder always throws.
 */
package app.privateroom3

import app.text.removeMarkers
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The tag values here must match those in the adapter. OMIT_IDENTITY means that 0 and false are
 * not written.
 */
class RoomPriceInfo(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    ) val price: Int = 0,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2
    ) val minute: Int = 0,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "isOpen",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3
    ) val isOpen: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomPriceInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so new values come only from the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(
      removeMarkers(
        text = "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
      )
    )}

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPriceInfo) return false
    // Carried-over unknown bytes take part in equality along with the three known fields.
    if (unknownFields != other.unknownFields) return false
    if (price != other.price) return false
    if (minute != other.minute) return false
    if (isOpen != other.isOpen) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in super.hashCode, where 0 means not yet computed. isOpen adds the
    // standard Boolean hash, 1231 for true or 1237 for false.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + price.hashCode()
      result = result * 37 + minute.hashCode()
      result = result * 37 + isOpen.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
        // All three fields are always listed, even when they hold their defaults.
        result += """${removeMarkers(
      text = "pri(ce="
    )}$price"""
        result += """${removeMarkers(
      text = "min(ute)="
    )}$minute"""
        result += """${removeMarkers(
      text = "is_(ope)n="
    )}$isOpen"""
    return result.joinToString(", ", removeMarkers(
      text = "Ent(ryR)sp{"
    ), removeMarkers(
      text = "}"
    ))
  }

  public fun copy(
    price: Int = this.price,
    minute: Int = this.minute,
    isOpen: Boolean = this.isOpen,
    unknownFields: ByteString = this.unknownFields,
  ): RoomPriceInfo = RoomPriceInfo(price, minute, isOpen, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RoomPriceInfo> = object : ProtoAdapter<RoomPriceInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      RoomPriceInfo::class,
      removeMarkers(
          text =
              "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.E1ntr2yRs3p"
      ),
      Syntax.PROTO_3,
      null,
      removeMarkers(text = "api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(`value`: RoomPriceInfo): Int {
        var size = value.unknownFields.size
        // This must skip the same defaults that encode skips. For example, price = 1 with isOpen =
        // true adds 2 bytes for each field, one key byte and one value byte, while minute = 0 adds
        // nothing.
        if (value.price != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.price)
        if (value.minute != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.minute)
        if (value.isOpen != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isOpen)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RoomPriceInfo) {
        if (value.price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.price)
        if (value.minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.minute)
        // isOpen is written only when it is true.
        if (value.isOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isOpen)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RoomPriceInfo) {
        // The reverse writer prepends, so this order is the reverse of the forward encoder.
        // Unknown bytes come first and price comes last.
        writer.writeBytes(value.unknownFields)
        if (value.isOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isOpen)
        if (value.minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.minute)
        if (value.price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.price)
      }

      public override fun decode(reader: ProtoReader): RoomPriceInfo {
        var price: Int = 0
        var minute: Int = 0
        var isOpen: Boolean = false
        // Fields missing from the input keep the defaults set above. A repeated tag keeps its last
        // value, and other tags are kept as unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> price = ProtoAdapter.INT32.decode(reader)
            2 -> minute = ProtoAdapter.INT32.decode(reader)
            3 -> isOpen = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPriceInfo(
          price = price,
          minute = minute,
          isOpen = isOpen,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. price, minute and isOpen are kept.
      public override fun redact(`value`: RoomPriceInfo): RoomPriceInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
