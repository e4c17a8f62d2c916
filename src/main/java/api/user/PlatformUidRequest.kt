/*
 * Defines an immutable proto3 request message with two scalar fields, an enum type and a string
 * uid, plus a companion ProtoAdapter that converts it to and from the wire format. Each field is
 * written only when it differs from its default, so a message holding only defaults encodes to
 * just its unknown-field bytes. Decoding collects any unrecognised tags into unknownFields, and
 * both encoders write them back out, so such data survives a decode and re-encode. Equality,
 * hashing, copy and redaction all take unknownFields into account alongside the two declared
 * fields.
 */
package api.user

import app.text.StringDecoder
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

class PlatformUidRequest(
    platformType: PlatformType = PlatformType.PlatformType_Unknown,
    platformUid: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PlatformUidRequest, Nothing>(ADAPTER, unknownFields) {
  @WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.muser.PlatformType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "platformType",
      schemaIndex = 0
  )
  /**
   * Holds field tag 1; the default PlatformType_Unknown is never put on the wire, so a missing
   * field and an explicit Unknown decode the same way.
   */
  val platformType: PlatformType = platformType

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "platformUid",
      schemaIndex = 1
  )
  /**
   * Holds field tag 2; an empty string is treated as absent by the encoders and encodedSize.
   */
  val platformUid: String = platformUid

  /**
   * Every call throws, so instances can only be changed by building a new one, for example through
   * copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlatformUidRequest) return false
    // Unknown fields count toward equality, so two messages with the same declared fields but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (platformType != other.platformType) return false
    if (platformUid != other.platformUid) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the hash cached in the base Message, where 0 means not yet computed; a result that is
    // itself 0 is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combines each field with the running total using multiplier 37 in declaration order, so
      // reordering these steps changes every hash.
      result = result * 37 + platformType.hashCode()
      result = result * 37 + platformUid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.AppHelper.removeMarkers("pla(tfo)rm_*typ+e=") + platformType
    // Passes the uid through sanitize before adding it to the text.
    result += StringDecoder.AppHelper.removeMarkers("pla(tfo)rm_*uid+=") + sanitize(platformUid)
    return result.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Get(Use)rIn*foB+yPl,atf-orm.Uid/Req0{"),
        separator = ", ", postfix = StringDecoder.AppHelper.removeMarkers("}")
    )
  }

  /**
   * Builds a new instance from the current values, replacing only the arguments given; this is how
   * redact clears unknownFields.
   */
  fun copy(
      platformType: PlatformType = this.platformType,
      platformUid: String = this.platformUid, unknownFields: ByteString = this.unknownFields
  ): PlatformUidRequest {
    return PlatformUidRequest(platformType, platformUid, unknownFields)
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlatformUidRequest> = object : ProtoAdapter<PlatformUidRequest>(
        FieldEncoding.LENGTH_DELIMITED,
        PlatformUidRequest::class,
        StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Get2Use3rIn4foB5yPl6atf7orm8Uid9Req"),
        Syntax.PROTO_3,
        null,
        StringDecoder.AppHelper.removeMarkers("api(/us)er.*pro+to")
    ) {
      override fun encodedSize(value: PlatformUidRequest): Int {
          var size = value.unknownFields.size
          // These conditions must match the ones in both encode methods, or the precomputed size
          // will disagree with the bytes written.
          if (value.platformType != PlatformType.PlatformType_Unknown) size +=
                          PlatformType.ADAPTER.encodedSizeWithTag(1, value.platformType)
          if (value.platformUid != "") size +=
                          ProtoAdapter.STRING.encodedSizeWithTag(2, value.platformUid)
          return size
      }

      override fun encode(writer: ProtoWriter, value: PlatformUidRequest) {
          if (value.platformType != PlatformType.PlatformType_Unknown)
              PlatformType.ADAPTER.encodeWithTag(writer, 1, value.platformType)
          if (value.platformUid != "")
              ProtoAdapter.STRING.encodeWithTag(writer, 2, value.platformUid)
          // Unknown fields go after the known ones, so output is in tag order followed by
          // preserved bytes.
          writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PlatformUidRequest) {
          // The reverse writer fills its buffer from the end, so this method writes the steps in
          // the opposite order to get the same byte layout as the forward encoder.
          writer.writeBytes(value.unknownFields)
          if (value.platformUid != "")
              ProtoAdapter.STRING.encodeWithTag(writer, 2, value.platformUid)
          if (value.platformType != PlatformType.PlatformType_Unknown)
              PlatformType.ADAPTER.encodeWithTag(writer, 1, value.platformType)
      }

      override fun decode(reader: ProtoReader): PlatformUidRequest {
          var platformType: PlatformType = PlatformType.PlatformType_Unknown
          var platformUid: String = ""
          // forEachTag reads every tag and returns the bytes of those passed to readUnknownField
          // or addUnknownField; a repeated tag overwrites the earlier value.
          val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                  1 -> try {
                      platformType = PlatformType.ADAPTER.decode(reader)
                  } catch (e: EnumConstantNotFoundException) {
                      // An enum number with no matching constant is kept as a varint unknown
                      // field, leaving platformType at its default while the raw value is still
                      // re-encoded later.
                      reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  2 -> platformUid = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
              }
          }
          return PlatformUidRequest(
              platformType = platformType,
              platformUid = platformUid,
              unknownFields = unknownFields
          )
      }

      // Redaction drops only the preserved unknown bytes; platformType and platformUid are
      // returned unchanged.
      override fun redact(value: PlatformUidRequest): PlatformUidRequest = value.copy(
          unknownFields =
              ByteString.EMPTY)
    }
    private const val serialVersionUID: Long = 0L
  }
}
