/*
 * Holds a repeated list of FunctionSwitchCode enum values under field 1, plus unknown bytes, and
 * its companion ADAPTER converts it to and from the proto3 wire form. The constructor stores the
 * list through Wire's immutableCopyOf. decode gathers codes in wire order and keeps any number
 * that no FunctionSwitchCode constant matches as an unknown varint under tag 1, so re-encoding
 * still carries it. hashCode is computed once and cached in the base class.
 */
package app.feature2

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class FunctionSwitchList(
  function_codes: List<FunctionSwitchCode> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FunctionSwitchList, Nothing>(ADAPTER, unknownFields) {
  /**
   * Field 1 is repeated: asRepeated writes each list element as its own tag-1 entry, and an empty
   * list adds no bytes.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.appfeature.FunctionSwitchCode#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "functionCodes",
    schemaIndex = 0
  )
  public val function_codes: List<FunctionSwitchCode> =
      immutableCopyOf(AppHelper.removeMarkers("fun(cti)on_*cod+es"), function_codes)

  /**
   * Keeps the current codes and replaces only the unknown bytes; redact depends on this.
   */
  fun copy(unknownFields: ByteString): FunctionSwitchList = FunctionSwitchList(function_codes, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FunctionSwitchList) return false
    if (unknownFields != other.unknownFields) return false
    if (function_codes != other.function_codes) return false
    return true
  }

  /**
   * Zero marks the cache as empty, so a hash that really comes out as 0 is recomputed on every
   * call. Example: unknown bytes hashing to 2 and a list hashing to 5 give 2*37 + 5 = 79, which is
   * then stored.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + function_codes.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so the string is then only the prefix followed by the postfix.
    if (function_codes.isNotEmpty()) result += AppHelper.removeMarkers("fun(cti)on_*cod+es=") + function_codes
    return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tFu)nct*ion+Swi,tch-Req.{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FunctionSwitchList> = object :
        ProtoAdapter<FunctionSwitchList>(
      FieldEncoding.LENGTH_DELIMITED, 
      FunctionSwitchList::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.L3ist4Fun5cti6onS7wit8chR9eq"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: FunctionSwitchList): Int {
        var size = value.unknownFields.size
        size += FunctionSwitchCode.ADAPTER.asRepeated().encodedSizeWithTag(1, value.function_codes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FunctionSwitchList) {
        // The codes are written before the unknown bytes, so re-encoded output puts the known
        // field first.
        FunctionSwitchCode.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.function_codes)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FunctionSwitchList) {
        // ReverseProtoWriter builds output from the end backwards, so writing the unknown bytes
        // first puts them last, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        FunctionSwitchCode.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.function_codes)
      }

      override fun decode(reader: ProtoReader): FunctionSwitchList {
        val function_codes = mutableListOf<FunctionSwitchCode>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Enum values this build does not know are kept as unknown fields.
            1 -> try {
              // tryDecode appends the decoded constant to function_codes. An unmatched number
              // raises EnumConstantNotFoundException, and the catch keeps that raw number as an
              // unknown varint under the same tag instead of losing it.
              FunctionSwitchCode.ADAPTER.tryDecode(reader, function_codes)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return FunctionSwitchList(
          function_codes = function_codes,
          unknownFields = unknownFields
        )
      }

      // Keeps the codes, because enum values hold no nested data to redact, and clears the unknown
      // bytes.
      override fun redact(`value`: FunctionSwitchList): FunctionSwitchList = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
