/*
 * Models a protobuf message that records a call moving from one state to another, with its reason,
 * role, user id, timing, an expand string and an optional RTC sub-message, and converts it to and
 * from proto3 bytes through the companion ADAPTER. ADAPTER skips every field still at its default
 * when writing, and restores the default when a tag is absent on read. Tags the decoder does not
 * handle, and enum numbers it cannot map, are kept in unknownFields so re-encoding emits them
 * again. Instances are immutable; copy makes changed versions, and equality and hashing cover all
 * fields plus those unknown bytes.
 */
package app.privateroom3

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

/**
 * Each WireField annotation gives the tag, adapter and JSON name that Wire uses reflectively, and
 * OMIT_IDENTITY means a default value is left off the wire. Changing a tag requires matching edits
 * in decode and in both encode methods.
 */
class CallStateTransition(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.CallStateTransferReason#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val reason: HostBonus = HostBonus.CALL_STATE_TRANSFER_REASON_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.hiiu.CallState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fromState",
    schemaIndex = 1
  )
  val from_state: GiftAction = GiftAction.CALL_STATE_NONE,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.hiiu.CallState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "toState",
    schemaIndex = 2
  )
  val to_state: GiftAction = GiftAction.CALL_STATE_NONE,
  /**
   * 当前通话的RTC设置
   *
   */
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.api.hiiu.RtcState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rtcState",
    schemaIndex = 3
  )
  val rtc_state: MediaPermissions? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "transferMs",
    schemaIndex = 4
  )
  val transfer_ms: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.alnera.lib.api.hiiu.CallRole#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val role: CallRole = CallRole.CALL_ROLE_NONE,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  val uid: Long = 0L,
  @field:WireField(
    tag = 100,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7
  )
  val expand: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallStateTransition, Nothing>(ADAPTER, unknownFields) {
  // Always throws AssertionError, because the builder type is Nothing; use copy to change values
  // instead.
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // unknownFields are compared before the known fields, so two messages with the same known values
  // but different retained bytes are unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallStateTransition) return false
    if (unknownFields != other.unknownFields) return false
    if (reason != other.reason) return false
    if (from_state != other.from_state) return false
    if (to_state != other.to_state) return false
    if (rtc_state != other.rtc_state) return false
    if (transfer_ms != other.transfer_ms) return false
    if (role != other.role) return false
    if (uid != other.uid) return false
    if (expand != other.expand) return false
    return true
  }

  // Combines unknownFields and every field with a 37 multiplier and caches the result in the
  // hashCode property inherited from Message. A hash that comes out as 0 looks uncomputed, so it
  // is recalculated on each call. The caching relies on all fields being immutable.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reason.hashCode()
      result = result * 37 + from_state.hashCode()
      result = result * 37 + to_state.hashCode()
      result = result * 37 + (rtc_state?.hashCode() ?: 0)
      result = result * 37 + transfer_ms.hashCode()
      result = result * 37 + role.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + expand.hashCode()
      hashCode = result
    }
    return result
  }

  // rtc_state is listed only when present, while every other field appears even at its default.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("rea(son)=") + reason
    result += StringDecoder.decode("fro(m_s)tat*e=") + from_state
    result += StringDecoder.decode("to_(sta)te=") + to_state
    if (rtc_state != null) result += StringDecoder.decode("rtc(_st)ate*=") + rtc_state
    result += StringDecoder.decode("tra(nsf)er_*ms=") + transfer_ms
    result += StringDecoder.decode("rol(e=") + role
    result += StringDecoder.decode("uid(=") + uid
    // sanitize keeps commas or braces inside expand from blurring the pair separators.
    result += StringDecoder.decode("exp(and)=") + sanitize(expand)
    return result.joinToString(prefix = StringDecoder.decode("Cal(lSt)ate*Tra+nsi,tio-n{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  // unknownFields carry over unless overridden, which is how redact drops them.
  fun copy(
    reason: HostBonus = this.reason,
    from_state: GiftAction = this.from_state,
    to_state: GiftAction = this.to_state,
    rtc_state: MediaPermissions? = this.rtc_state,
    transfer_ms: Long = this.transfer_ms,
    role: CallRole = this.role,
    uid: Long = this.uid,
    expand: String = this.expand,
    unknownFields: ByteString = this.unknownFields,
  ): CallStateTransition = CallStateTransition(reason, from_state, to_state, rtc_state, transfer_ms, role, uid, expand, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field for Java callers. The adapter is declared
    // length-delimited and proto3 with a null identity value, so a nested use writes the tag, then
    // the length, then the bytes.
    @JvmField
    public val ADAPTER: ProtoAdapter<CallStateTransition> = object : ProtoAdapter<CallStateTransition>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallStateTransition::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Sta3teT4ran5sit6ion"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ca)ll.*pro+to")
    ) {
      // Must agree with both encode methods: the result is the retained unknown bytes plus the
      // tagged size of each non-default field. For example, uid = 5 adds 2 (one key byte for tag 7
      // and one varint byte). A negative transfer_ms adds 11, because INT64 uses a ten-byte
      // varint. expand = "ab" adds 5, since tag 100 needs a two-byte key, then one length byte and
      // two data bytes.
      override fun encodedSize(`value`: CallStateTransition): Int {
        var size = value.unknownFields.size
        if (value.reason != HostBonus.CALL_STATE_TRANSFER_REASON_NONE) size += HostBonus.ADAPTER.encodedSizeWithTag(1, value.reason)
        if (value.from_state != GiftAction.CALL_STATE_NONE) size += GiftAction.ADAPTER.encodedSizeWithTag(2, value.from_state)
        if (value.to_state != GiftAction.CALL_STATE_NONE) size += GiftAction.ADAPTER.encodedSizeWithTag(3, value.to_state)
        if (value.rtc_state != null) size += MediaPermissions.ADAPTER.encodedSizeWithTag(4, value.rtc_state)
        if (value.transfer_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.transfer_ms)
        if (value.role != CallRole.CALL_ROLE_NONE) size += CallRole.ADAPTER.encodedSizeWithTag(6, value.role)
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.uid)
        if (value.expand != "") size += ProtoAdapter.STRING.encodedSizeWithTag(100, value.expand)
        return size
      }

      // Writes known fields in ascending tag order, each under the same condition as in
      // encodedSize, then appends unknownFields last.
      override fun encode(writer: ProtoWriter, `value`: CallStateTransition) {
        if (value.reason != HostBonus.CALL_STATE_TRANSFER_REASON_NONE) HostBonus.ADAPTER.encodeWithTag(writer, 1, value.reason)
        if (value.from_state != GiftAction.CALL_STATE_NONE) GiftAction.ADAPTER.encodeWithTag(writer, 2, value.from_state)
        if (value.to_state != GiftAction.CALL_STATE_NONE) GiftAction.ADAPTER.encodeWithTag(writer, 3, value.to_state)
        if (value.rtc_state != null) MediaPermissions.ADAPTER.encodeWithTag(writer, 4, value.rtc_state)
        if (value.transfer_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.transfer_ms)
        if (value.role != CallRole.CALL_ROLE_NONE) CallRole.ADAPTER.encodeWithTag(writer, 6, value.role)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.uid)
        if (value.expand != "") ProtoAdapter.STRING.encodeWithTag(writer, 100, value.expand)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run backwards: unknown bytes first,
      // then tags 100 down to 1. This gives the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CallStateTransition) {
        writer.writeBytes(value.unknownFields)
        if (value.expand != "") ProtoAdapter.STRING.encodeWithTag(writer, 100, value.expand)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.uid)
        if (value.role != CallRole.CALL_ROLE_NONE) CallRole.ADAPTER.encodeWithTag(writer, 6, value.role)
        if (value.transfer_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.transfer_ms)
        if (value.rtc_state != null) MediaPermissions.ADAPTER.encodeWithTag(writer, 4, value.rtc_state)
        if (value.to_state != GiftAction.CALL_STATE_NONE) GiftAction.ADAPTER.encodeWithTag(writer, 3, value.to_state)
        if (value.from_state != GiftAction.CALL_STATE_NONE) GiftAction.ADAPTER.encodeWithTag(writer, 2, value.from_state)
        if (value.reason != HostBonus.CALL_STATE_TRANSFER_REASON_NONE) HostBonus.ADAPTER.encodeWithTag(writer, 1, value.reason)
      }

      // Locals start at proto3 defaults. An absent tag leaves its default, and a tag seen twice
      // keeps the later value.
      override fun decode(reader: ProtoReader): CallStateTransition {
        var reason: HostBonus = HostBonus.CALL_STATE_TRANSFER_REASON_NONE
        var from_state: GiftAction = GiftAction.CALL_STATE_NONE
        var to_state: GiftAction = GiftAction.CALL_STATE_NONE
        var rtc_state: MediaPermissions? = null
        var transfer_ms: Long = 0L
        var role: CallRole = CallRole.CALL_ROLE_NONE
        var uid: Long = 0L
        var expand: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number that HostBonus cannot map throws EnumConstantNotFoundException. The
            // raw number is then stored as a VARINT unknown field under tag 1, so reason stays at
            // its default but the value survives re-encoding. Tags 2, 3 and 6 follow the same
            // rule.
            1 -> try {
              reason = HostBonus.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              from_state = GiftAction.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> try {
              to_state = GiftAction.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A second tag 4 replaces the earlier sub-message instead of merging with it.
            4 -> rtc_state = MediaPermissions.ADAPTER.decode(reader)
            5 -> transfer_ms = ProtoAdapter.INT64.decode(reader)
            6 -> try {
              role = CallRole.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> uid = ProtoAdapter.INT64.decode(reader)
            100 -> expand = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallStateTransition(
          reason = reason,
          from_state = from_state,
          to_state = to_state,
          rtc_state = rtc_state,
          transfer_ms = transfer_ms,
          role = role,
          uid = uid,
          expand = expand,
          unknownFields = unknownFields
        )
      }

      // rtc_state goes through its own adapter's redact and unknownFields are dropped; every other
      // field is copied unchanged.
      override fun redact(`value`: CallStateTransition): CallStateTransition = value.copy(
        rtc_state = value.rtc_state?.let(MediaPermissions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Message is Serializable, and a fixed serial version keeps it from being derived from the
    // class shape.
    private const val serialVersionUID: Long = 0L
  }
}
