/*
 * Holds a proto3 message of ten numbered fields and converts it to and from the protobuf wire
 * format through the companion ADAPTER. Decoding gathers each field into a local and then calls
 * the constructor, which copies the two repeated lists. Size calculation, forward encoding and
 * reverse encoding all skip the same identity values, so their byte counts agree. Tags 1 to 10 tie
 * the annotated properties, the adapter methods, equals, hashCode, toString and copy together, so
 * adding or renumbering a field means editing every one of them. Bytes under tags the decoder does
 * not recognise are kept in unknownFields and written back out on encode.
 */
package app.audit

import app.decoration.AuditResult
import app.proto.FileUrlMessage
import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import java.io.IOException

/**
 * The files and reasons parameters are plain constructor arguments, not properties; the class body
 * turns them into unmodifiable copies, while every other field is stored exactly as passed.
 */
class AuditLiveRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val liveId: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.mcommon.AuditResult#ADAPTER",
    jsonName = "auditResult",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val auditResult: AuditResult = AuditResult.AUDIT_RESULT_NONE,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val reason: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "subReason",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val subReason: String = StringDecoder.decode(""),
  files: List<FileUrlMessage> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.alnera.lib.api.admin.AuditScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val scene: AuditScene = AuditScene.AUDIT_SCENE_NONE,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "auditId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  val auditId: Long = 0L,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "showAuditPopAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7
  )
  val showAuditPopAt: Long = 0L,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "responseSec",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8
  )
  val responseSec: Long = 0L,
  reasons: List<AuditReason> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditLiveRequest, Nothing>(ADAPTER, unknownFields) {
  // Tag 5 is REPEATED, so on the wire each element is its own tag-5 entry, and the decoder appends
  // them in arrival order.
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.sconfig.model.File#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4
  )
  // immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list do not
  // reach this message or its cached hash code.
  val files: List<FileUrlMessage> = immutableCopyOf(StringDecoder.decode("fil(es"), files)

  @field:WireField(
    tag = 10,
    adapter = "com.alnera.lib.api.admin.AuditReason#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9
  )
  // Same copying rule as files. A decoded message gets one entry per tag-10 record, duplicates
  // included.
  val reasons: List<AuditReason> = immutableCopyOf(StringDecoder.decode("rea(son)s"), reasons)

  // Always throws, so no builder exists for this type; new values come from the constructor or
  // from copy.
  override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Compares unknownFields before the named fields, so two messages with identical known fields
  // still differ if one carried extra unrecognised bytes from decoding.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuditLiveRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (liveId != other.liveId) return false
    if (auditResult != other.auditResult) return false
    if (reason != other.reason) return false
    if (subReason != other.subReason) return false
    // List equality checks element order as well as contents, so the same files in another order
    // make the messages unequal.
    if (files != other.files) return false
    if (scene != other.scene) return false
    if (auditId != other.auditId) return false
    if (showAuditPopAt != other.showAuditPopAt) return false
    if (responseSec != other.responseSec) return false
    if (reasons != other.reasons) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed. Fields
  // are folded in tag order with a multiplier of 37; for example, starting from h =
  // unknownFields.hashCode(), adding liveId gives h*37 + liveId.hashCode(). A message whose hash
  // really works out to 0 is recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + liveId.hashCode()
      result = result * 37 + auditResult.hashCode()
      result = result * 37 + reason.hashCode()
      result = result * 37 + subReason.hashCode()
      result = result * 37 + files.hashCode()
      result = result * 37 + scene.hashCode()
      result = result * 37 + auditId.hashCode()
      result = result * 37 + showAuditPopAt.hashCode()
      result = result * 37 + responseSec.hashCode()
      result = result * 37 + reasons.hashCode()
      // Caching relies on no field changing after construction.
      hashCode = result
    }
    return result
  }

  // Scalar fields are always listed, even at their defaults, while the two lists appear only when
  // non-empty. Labels, prefix, separator and postfix all come from StringDecoder.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringBuilder().apply { append(StringDecoder.decode("liv(e_i)d=")); append(liveId) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("aud(it_)res*ult+=")); append(auditResult) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("rea(son)=")); append(reason) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("sub(_re)aso*n=")); append(subReason) }.toString()
    if (files.isNotEmpty()) result += StringBuilder().apply { append(StringDecoder.decode("fil(es=")); append(files) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("sce(ne=")); append(scene) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("aud(it_)id=")); append(auditId) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("sho(w_a)udi*t_p+op_,at=")); append(showAuditPopAt) }.toString()
    result += StringBuilder().apply { append(StringDecoder.decode("res(pon)se_*sec+=")); append(responseSec) }.toString()
    if (reasons.isNotEmpty()) result += StringBuilder().apply { append(StringDecoder.decode("rea(son)s=")); append(reasons) }.toString()
    return result.joinToString(prefix = StringDecoder.decode("Aud(itL)ive*Req+{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  // Every argument defaults to the current value. The result goes through the constructor, so the
  // lists are copied again and the new instance starts with no cached hash.
  fun copy(
    liveId: String = this.liveId,
    auditResult: AuditResult = this.auditResult,
    reason: String = this.reason,
    subReason: String = this.subReason,
    files: List<FileUrlMessage> = this.files,
    scene: AuditScene = this.scene,
    auditId: Long = this.auditId,
    showAuditPopAt: Long = this.showAuditPopAt,
    responseSec: Long = this.responseSec,
    reasons: List<AuditReason> = this.reasons,
    unknownFields: ByteString = this.unknownFields
  ): AuditLiveRequest = AuditLiveRequest(liveId, auditResult, reason, subReason, files, scene, auditId, showAuditPopAt, responseSec, reasons, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field for Java callers. The adapter is declared
    // length-delimited with proto3 syntax and passes null where an identity value would go.
    @JvmField
    val ADAPTER: ProtoAdapter<AuditLiveRequest> = object : ProtoAdapter<AuditLiveRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AuditLiveRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Aud2itL3ive4Req"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ad)min*.pr+oto")
    ) {
      // This must apply the same skip conditions as encode, since the returned number is used as
      // the length prefix when the message is nested, and a mismatch would misplace the
      // surrounding bytes. Starting from unknownFields.size means retained bytes are counted as
      // well.
      override fun encodedSize(value: AuditLiveRequest): Int {
        var size = value.unknownFields.size
        if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId)
        if (value.auditResult != AuditResult.AUDIT_RESULT_NONE) size += AuditResult.ADAPTER.encodedSizeWithTag(2, value.auditResult)
        if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
        if (value.subReason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.subReason)
        // No condition is needed here: an empty list adds zero bytes, and each element adds its
        // own tag, length and body.
        size += FileUrlMessage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.files)
        if (value.scene != AuditScene.AUDIT_SCENE_NONE) size += AuditScene.ADAPTER.encodedSizeWithTag(6, value.scene)
        if (value.auditId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.auditId)
        if (value.showAuditPopAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.showAuditPopAt)
        if (value.responseSec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.responseSec)
        size += AuditReason.ADAPTER.asRepeated().encodedSizeWithTag(10, value.reasons)
        return size
      }

      // Writes fields in ascending tag order, skipping each scalar that equals its identity value
      // (empty string literal, NONE enum constant or 0L), then appends the retained unknown bytes
      // last.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: AuditLiveRequest) {
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
        if (value.auditResult != AuditResult.AUDIT_RESULT_NONE) AuditResult.ADAPTER.encodeWithTag(writer, 2, value.auditResult)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
        if (value.subReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subReason)
        FileUrlMessage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.files)
        if (value.scene != AuditScene.AUDIT_SCENE_NONE) AuditScene.ADAPTER.encodeWithTag(writer, 6, value.scene)
        if (value.auditId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.auditId)
        if (value.showAuditPopAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.showAuditPopAt)
        if (value.responseSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.responseSec)
        AuditReason.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.reasons)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so the steps run in the opposite order
      // to the forward encode. The bytes produced come out in the same order, tag 1 first and
      // unknownFields last.
      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: AuditLiveRequest) {
        writer.writeBytes(value.unknownFields)
        AuditReason.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.reasons)
        if (value.responseSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.responseSec)
        if (value.showAuditPopAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.showAuditPopAt)
        if (value.auditId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.auditId)
        if (value.scene != AuditScene.AUDIT_SCENE_NONE) AuditScene.ADAPTER.encodeWithTag(writer, 6, value.scene)
        FileUrlMessage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.files)
        if (value.subReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subReason)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
        if (value.auditResult != AuditResult.AUDIT_RESULT_NONE) AuditResult.ADAPTER.encodeWithTag(writer, 2, value.auditResult)
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
      }

      // Every field starts at its default, so tags absent from the input leave defaults in place.
      // For a scalar tag seen twice the later value wins, while tags 5 and 10 append.
      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): AuditLiveRequest {
        var liveId = StringDecoder.decode("")
        var auditResult = AuditResult.AUDIT_RESULT_NONE
        var reason = StringDecoder.decode("")
        var subReason = StringDecoder.decode("")
        val files = mutableListOf<FileUrlMessage>()
        var scene = AuditScene.AUDIT_SCENE_NONE
        var auditId = 0L
        var showAuditPopAt = 0L
        var responseSec = 0L
        val reasons = mutableListOf<AuditReason>()
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields at the end
        // to close this nesting level and collect the skipped bytes.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of this message's bytes, which for a nested message is not the end of
          // the whole input.
          if (tag == -1) break
          when (tag) {
            1 -> liveId = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant leaves auditResult unchanged and is
            // recorded as an unknown varint field, so re-encoding still writes it out.
            2 -> try { auditResult = AuditResult.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            3 -> reason = ProtoAdapter.STRING.decode(reader)
            4 -> subReason = ProtoAdapter.STRING.decode(reader)
            5 -> files.add(FileUrlMessage.ADAPTER.decode(reader))
            // Unknown scene numbers get the same handling and keep their tag 6 in the unknown
            // bytes.
            6 -> try { scene = AuditScene.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            7 -> auditId = ProtoAdapter.INT64.decode(reader)
            8 -> showAuditPopAt = ProtoAdapter.INT64.decode(reader)
            9 -> responseSec = ProtoAdapter.INT64.decode(reader)
            10 -> reasons.add(AuditReason.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The collected mutable lists are copied again by the constructor, so the decoder's locals
        // are not shared with the result.
        return AuditLiveRequest(liveId, auditResult, reason, subReason, files, scene, auditId, showAuditPopAt, responseSec, reasons, reader.endMessageAndGetUnknownFields(token))
      }

      // Drops all unknown bytes and redacts each list element through its own adapter. The scalar
      // fields are returned unchanged because none of their annotations mark them as redacted.
      override fun redact(value: AuditLiveRequest): AuditLiveRequest = value.copy(
        files = value.files.redactElements(FileUrlMessage.ADAPTER),
        reasons = value.reasons.redactElements(AuditReason.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
