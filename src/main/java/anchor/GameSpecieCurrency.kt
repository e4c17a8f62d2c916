/*
 * Pairs a numeric gameSpecie value with a CurrencyType in an immutable proto3 message and
 * serialises it through the ADAPTER in its companion. Both fields are left out when they hold
 * their defaults, 0 and CURRENCY_TYPE_NONE, and decode back to those defaults when absent.
 * Decoding also handles currency numbers that the local CurrencyType lacks. Such a number is kept
 * among the unknown fields instead of failing the whole message, and the encode methods write it
 * out again with the other unknown bytes.
 */
package anchor

import app.decoration.CurrencyType
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import okio.ByteString

/**
 * currencyType is written through CurrencyType.ADAPTER, and its default CURRENCY_TYPE_NONE is the
 * identity value that is never put on the wire.
 */
class GameSpecieCurrency(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "gameSpecie",
    schemaIndex = 0,
  )
  public val gameSpecie: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.example.lib.api.mcommon.CurrencyType#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "currencyType",
    schemaIndex = 1,
  )
  public val currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GameSpecieCurrency, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields is compared too, so an unrecognised currency number kept there makes two
   * messages with equal known fields unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GameSpecieCurrency) return false
    if (unknownFields != other.unknownFields) return false
    if (gameSpecie != other.gameSpecie) return false
    if (currencyType != other.currencyType) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field; a computed value of 0 is recalculated on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + gameSpecie.hashCode()
      result = result * 37 + currencyType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("gam(e_s)pec*ie=") + gameSpecie
    result += AppHelper.removeMarkers("cur(ren)cy_*typ+e=") + currencyType
    // Joins the two name=value pairs between a prefix and a closing brace; the enum value is
    // appended through its own string form.
    return result.joinToString(prefix = AppHelper.removeMarkers("Gam(eSp)eci*eSe+ttl,eIn-fo{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(unknownFields: ByteString): GameSpecieCurrency = GameSpecieCurrency(gameSpecie, currencyType, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GameSpecieCurrency> = object : ProtoAdapter<GameSpecieCurrency>(
      FieldEncoding.LENGTH_DELIMITED, 
      GameSpecieCurrency::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ga2meS3pec4ieS5ett6leI7nfo"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      // Example: gameSpecie 5 with CURRENCY_TYPE_NONE costs 2 bytes, one key byte and one varint
      // byte, because the currency is skipped.
      override fun encodedSize(`value`: GameSpecieCurrency): Int {
        var size = value.unknownFields.size
        if (value.gameSpecie != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.gameSpecie)
        if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(2, value.currencyType)
        return size
      }

      // Writes tag 1, then tag 2, then any preserved unknown bytes, including an unrecognised
      // currency number saved by decode.
      override fun encode(writer: ProtoWriter, `value`: GameSpecieCurrency) {
        if (value.gameSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gameSpecie)
        if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 2, value.currencyType)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds backwards, so this runs in the opposite order to the forward
      // encode and produces the same byte layout.
      override fun encode(writer: ReverseProtoWriter, `value`: GameSpecieCurrency) {
        writer.writeBytes(value.unknownFields)
        if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 2, value.currencyType)
        if (value.gameSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gameSpecie)
      }

      override fun decode(reader: ProtoReader): GameSpecieCurrency {
        var gameSpecie: Long = 0L
        var currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> gameSpecie = ProtoAdapter.INT64.decode(reader)
            // For an enum number the local CurrencyType does not define, CurrencyType.ADAPTER
            // throws EnumConstantNotFoundException. The catch stores that number as a VARINT
            // unknown field under tag 2 and leaves currencyType at whatever it held before,
            // normally CURRENCY_TYPE_NONE. Re-encoding then writes the raw number back out with
            // the other unknown bytes.
            2 -> try {
              currencyType = CurrencyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GameSpecieCurrency(
          gameSpecie = gameSpecie,
          currencyType = currencyType,
          unknownFields = unknownFields
        )
      }

      // Clears the unknown bytes, so any unrecognised currency number held there is discarded as
      // well; both known fields stay.
      override fun redact(`value`: GameSpecieCurrency): GameSpecieCurrency = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
