/*
 * Defines a proto3 message holding a currency type, a 64-bit amount and a detail URL, plus a Wire
 * adapter that converts it to and from the wire format. Fields equal to their identity value (the
 * NONE currency, zero, empty text) are skipped when sizing and encoding, and decode back to those
 * defaults when absent. Bytes for tags the decoder does not recognise are kept in unknownFields
 * and written back out, so a decode-then-encode round trip preserves them.
 */
package app.decoration

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder as StringDecryptor

class CurrencyAmount(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currencyType",
    schemaIndex = 0
  )
  val currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
  /**
   * 金额
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val amount: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "detailUrl",
    schemaIndex = 2
  )
  val detailUrl: String = StringDecryptor.decruEncryptedString(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CurrencyAmount, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so instances come only from the constructor or copy, never from a builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecryptor.decruEncryptedString("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Unknown fields take part in equality, so two messages with the same known values but different
   * retained bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CurrencyAmount) return false
    if (unknownFields != other.unknownFields) return false
    if (currencyType != other.currencyType) return false
    if (amount != other.amount) return false
    if (detailUrl != other.detailUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the Message base class, and a stored 0 means not yet computed, so a
    // hash that works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in as result * 37 + its hash; for example, a running value of 5 and a
      // field hash of 2 give 187.
      result = result * 37 + currencyType.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + detailUrl.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecryptor.decruEncryptedString("cur(ren)cy_*typ+e=") + currencyType
    result += StringDecryptor.decruEncryptedString("amo(unt)=") + amount
    result += StringDecryptor.decruEncryptedString("det(ail)_ur*l=") + detailUrl
    return result.joinToString(", ", StringDecryptor.decruEncryptedString("Bal(anc)eIn*fo{"), StringDecryptor.decruEncryptedString("}"))
  }

  /**
   * Replaces only the retained unknown bytes and carries the three known fields over unchanged.
   */
  public fun copy(
    unknownFields: ByteString
  ): CurrencyAmount = CurrencyAmount(currencyType, amount, detailUrl, unknownFields)

  internal class ProtoAdapterImpl : ProtoAdapter<CurrencyAmount>(
    FieldEncoding.LENGTH_DELIMITED, 
    CurrencyAmount::class, 
    StringDecryptor.decruEncryptedString("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.B2ala3nce4Inf5o"), 
    Syntax.PROTO_3, 
    null, 
    StringDecryptor.decruEncryptedString("api(/mc)omm*on.+pro,to")
  ) {
    // Uses the same skip rules as both encode overloads, so the size it reports matches the bytes
    // they write.
    override fun encodedSize(value: CurrencyAmount): Int {
      var size = value.unknownFields.size
      if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(1, value.currencyType)
      if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.amount)
      if (value.detailUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.detailUrl)
      return size
    }

    override fun encode(writer: ProtoWriter, value: CurrencyAmount) {
      if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.currencyType)
      if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
      if (value.detailUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.detailUrl)
      writer.writeBytes(value.unknownFields)
    }

    // The reverse writer fills its buffer from the end, so fields go in descending tag order with
    // unknown bytes written first. The finished output then matches the forward encode, which puts
    // the unknown bytes last.
    override fun encode(writer: ReverseProtoWriter, value: CurrencyAmount) {
      writer.writeBytes(value.unknownFields)
      if (value.detailUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.detailUrl)
      if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
      if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.currencyType)
    }

    override fun decode(reader: ProtoReader): CurrencyAmount {
      var currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
      var amount: Long = 0L
      var detailUrl: String = StringDecryptor.decruEncryptedString("")
      // forEachTag returns the bytes gathered by readUnknownField and addUnknownField, which
      // become the new message's unknownFields. If a tag repeats, the later value overwrites the
      // earlier one.
      val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          1 -> try {
            currencyType = CurrencyType.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            // An enum number with no matching constant is stored as a raw varint unknown field
            // instead of failing. currencyType stays NONE, and the number survives re-encoding.
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
          2 -> amount = ProtoAdapter.INT64.decode(reader)
          3 -> detailUrl = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        }
      }
      return CurrencyAmount(
        currencyType = currencyType,
        amount = amount,
        detailUrl = detailUrl,
        unknownFields = unknownFields
      )
    }

    // Redaction strips only the unknown bytes, so the currency type, amount and detailUrl all stay
    // visible.
    public override fun redact(value: CurrencyAmount): CurrencyAmount = value.copy(unknownFields = ByteString.EMPTY)
  }

  public companion object {
    private const val serialVersionUID: Long = 0

    /**
     * JvmField exposes the single adapter instance as a static field for Java callers. The
     * constructor passes this same instance to the Message superclass.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CurrencyAmount> = ProtoAdapterImpl()
  }
}
