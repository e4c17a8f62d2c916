/*
 * Holds one proto3 message made of a channel id, a call duration and an optional nested user
 * record, and turns it into wire bytes and back through the companion ADAPTER. Instances are
 * read-only: changes go through copy, which builds a new object, and newBuilder always throws. The
 * adapter's encodedSize, both encode methods and decode must agree on tags 1, 2 and 3. An empty
 * channelId and a zero callDuration are never written. Tags the decoder does not recognise are
 * kept in unknownFields and written back out on encode, so they survive a decode and encode round
 * trip.
 */
package app.privateroom3

import app.decoration.UserInfo3
import app.text.removeMarkers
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

/**
 * Each property's WireField tag must match the number the adapter below uses for it. OMIT_IDENTITY
 * marks fields whose default value is left off the wire.
 */
class EvaluationCallInfo(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "channelId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    ) val channelId: String = removeMarkers(text = ""),
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "callDuration",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2
    ) val callDuration: Long = 0L,
    @field:WireField(
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        jsonName = "anchorInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3
    ) val anchorInfo: UserInfo3? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EvaluationCallInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so callers must use the constructor or copy instead. The
     * Nothing return type tells the compiler that this call never returns.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(
      removeMarkers(
        text = "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
      )
    )}

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EvaluationCallInfo) return false
    // unknownFields takes part in equality. Two messages with the same known fields but different
    // carried-over unknown bytes are therefore not equal.
    if (unknownFields != other.unknownFields) return false
    if (channelId != other.channelId) return false
    if (callDuration != other.callDuration) return false
    if (anchorInfo != other.anchorInfo) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means it has not been computed yet. A message whose
    // hash really comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelId.hashCode()
      result = result * 37 + callDuration.hashCode()
      // A null anchorInfo adds 0 here, through Kotlin's hashCode on a nullable value.
      result = result * 37 + anchorInfo.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
        // channelId passes through sanitize before it is shown. callDuration is always listed, and
        // anchorInfo is listed only when it is not null.
        result += """${removeMarkers(
      text = "cha(nne)l_i*d="
    )}${sanitize(channelId)}"""
        result += """${removeMarkers(
      text = "cal(l_d)ura*tio+n="
    )}$callDuration"""
        if (anchorInfo != null) result += """${removeMarkers(
      text = "anc(hor)_in*fo="
    )}$anchorInfo"""
    return result.joinToString(removeMarkers(
      text = ", "
    ), removeMarkers(
      text = "Eva(lua)tio*nCa+llI,nfo-{"
    ), removeMarkers(
      text = "}"
    ))
  }

  public fun copy(
    channelId: String = this.channelId,
    callDuration: Long = this.callDuration,
    anchorInfo: UserInfo3? = this.anchorInfo,
    unknownFields: ByteString = this.unknownFields,
  ): EvaluationCallInfo = EvaluationCallInfo(channelId, callDuration, anchorInfo, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EvaluationCallInfo> = object : ProtoAdapter<EvaluationCallInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      EvaluationCallInfo::class,
      removeMarkers(
          text =
              "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.E1val2uat3ion4Cal5lIn6fo"
      ),
      Syntax.PROTO_3,
      null,
      removeMarkers(text = "api(/ca)ll.*pro+to")
    ) {
      public override fun encodedSize(`value`: EvaluationCallInfo): Int {
        var size = value.unknownFields.size
        // This must count exactly what encode writes, so the same default checks apply. For
        // example, a callDuration of 300 adds 3 bytes: one key byte for tag 2 plus a two-byte
        // varint.
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
        if (value.callDuration != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.callDuration)
        // Unlike the scalar fields, anchorInfo is handed to the nested adapter with no default
        // check.
        size += UserInfo3.ADAPTER.encodedSizeWithTag(3, value.anchorInfo)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EvaluationCallInfo) {
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
        if (value.callDuration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.callDuration)
        UserInfo3.ADAPTER.encodeWithTag(writer, 3, value.anchorInfo)
        // Unknown bytes are appended after the known fields, as they were captured during decode.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: EvaluationCallInfo) {
        // ReverseProtoWriter fills its buffer from the back, so the steps run in the reverse order
        // of the forward encoder. Unknown bytes go first and tag 1 goes last, which gives the same
        // final byte order.
        writer.writeBytes(value.unknownFields)
        UserInfo3.ADAPTER.encodeWithTag(writer, 3, value.anchorInfo)
        if (value.callDuration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.callDuration)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
      }

      public override fun decode(reader: ProtoReader): EvaluationCallInfo {
        var channelId: String = removeMarkers(text = "")
        var callDuration: Long = 0L
        var anchorInfo: UserInfo3? = null
        // forEachTag reads fields until the message ends and returns whatever readUnknownField
        // kept. If a tag repeats, the last value read replaces the earlier one, and that includes
        // anchorInfo, which is not merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channelId = ProtoAdapter.STRING.decode(reader)
            2 -> callDuration = ProtoAdapter.INT64.decode(reader)
            3 -> anchorInfo = UserInfo3.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EvaluationCallInfo(
          channelId = channelId,
          callDuration = callDuration,
          anchorInfo = anchorInfo,
          unknownFields = unknownFields
        )
      }

      // Drops unknownFields and redacts anchorInfo through its own adapter. A null anchorInfo
      // stays null, and channelId and callDuration are left unchanged.
      public override fun redact(`value`: EvaluationCallInfo): EvaluationCallInfo =
          value.copy(anchorInfo = value.anchorInfo?.let(UserInfo3.ADAPTER::redact),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
