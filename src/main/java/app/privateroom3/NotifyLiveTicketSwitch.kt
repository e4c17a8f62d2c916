/*
 * Defines a proto3 message describing a live ticket switch state: a live id, an enum switch value,
 * three Long amounts and a repeated list of paid uids, with its ProtoAdapter. The encoders skip
 * each scalar equal to its default (empty id, LIVE_TICKET_SWITCH_NONE, 0L) and write the list
 * element by element. The decoder starts from those same defaults and overwrites them as tags
 * arrive. Because skipped fields and decode defaults agree, a default value is never written yet
 * still reads back as itself. Unrecognised tags, and unknown enum numbers, are kept as unknown
 * bytes and written out again on encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * All scalar fields are non-null; a field the sender omitted reaches this constructor as its
 * decode default rather than as null.
 */
class NotifyLiveTicketSwitch(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val live_id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.hiiu.LiveTicketSwitch#ADAPTER",
    jsonName = "ticketSwitch",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val ticket_switch: LiveTicketSwitch,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "ticketCoins",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val ticket_coins: Long,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "freeSec",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val free_sec: Long,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "ticketExpireAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val ticket_expire_at: Long,
  paid_uid: List<String>,
  unknownBytes: ByteString = ByteString.EMPTY,
) : Message<NotifyLiveTicketSwitch, Nothing>(ADAPTER, unknownBytes) {
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "paidUid",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
  )
  /**
   * The constructor argument passes through immutableCopyOf, and equals, hashCode and the adapter
   * all read the result, never the caller's list.
   */
  val paid_uid: List<String> = immutableCopyOf(AppHelper.removeMarkers("pai(d_u)id"), paid_uid)

  /**
   * Builds the all-default message: live_id from removeMarkers, ticket_switch
   * LIVE_TICKET_SWITCH_NONE, the three Long fields at 0, an empty paid_uid and no unknown bytes.
   */
  constructor() : this(AppHelper.removeMarkers(""), LiveTicketSwitch.LIVE_TICKET_SWITCH_NONE, 0L,
      0L, 0L, emptyList(), ByteString.EMPTY)

  /**
   * Always throws, so instances come only from the constructors, copy or decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyLiveTicketSwitch) return false
    // Unknown bytes count toward equality, so messages with equal fields but different
    // unrecognised data differ.
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (ticket_switch != other.ticket_switch) return false
    if (ticket_coins != other.ticket_coins) return false
    if (free_sec != other.free_sec) return false
    if (ticket_expire_at != other.ticket_expire_at) return false
    if (paid_uid != other.paid_uid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the hash is not yet cached; the seven values are folded with factor 37 in
    // declaration order, and a result of 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + ticket_switch.hashCode()
      result = result * 37 + ticket_coins.hashCode()
      result = result * 37 + free_sec.hashCode()
      result = result * 37 + ticket_expire_at.hashCode()
      result = result * 37 + paid_uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every scalar is printed even at its default. Only paid_uid is skipped when empty, and both
    // string fields go through sanitize.
    result += (AppHelper.removeMarkers("liv(e_i)d=") + sanitize(live_id))
    result += (AppHelper.removeMarkers("tic(ket)_sw*itc+h=") + ticket_switch)
    result += (AppHelper.removeMarkers("tic(ket)_co*ins+=") + ticket_coins)
    result += (AppHelper.removeMarkers("fre(e_s)ec=") + free_sec)
    result += (AppHelper.removeMarkers("tic(ket)_ex*pir+e_a,t=") + ticket_expire_at)
    if (paid_uid.isNotEmpty()) result += (AppHelper.removeMarkers("pai(d_u)id=") + sanitize(paid_uid))
    return result.joinToString(prefix = AppHelper.removeMarkers("Not(ify)Liv*eTi+cke,tSt-atu.sCh/ang0e{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Replaces only the unknown bytes and reuses every other field, with paid_uid copied again by
   * the constructor.
   */
  fun copy(unknownBytes: ByteString): NotifyLiveTicketSwitch = NotifyLiveTicketSwitch(live_id,
      ticket_switch, ticket_coins, free_sec, ticket_expire_at, paid_uid, unknownBytes)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NotifyLiveTicketSwitch> = object : ProtoAdapter<NotifyLiveTicketSwitch>(
      FieldEncoding.LENGTH_DELIMITED, 
      NotifyLiveTicketSwitch::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyL3ive4Tic5ket6Sta7tus8Cha9nge"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
    ) {
      override fun encodedSize(`value`: NotifyLiveTicketSwitch): Int {
        var size = value.unknownFields.size
        // Each scalar is counted only when it differs from its default, using the same tests as
        // both encoders. ticket_switch is compared by identity, which is enough for an enum
        // constant.
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        if (value.ticket_switch !== LiveTicketSwitch.LIVE_TICKET_SWITCH_NONE) size +=
            LiveTicketSwitch.ADAPTER.encodedSizeWithTag(2, value.ticket_switch)
        if (value.ticket_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.ticket_coins)
        if (value.free_sec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.free_sec)
        if (value.ticket_expire_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.ticket_expire_at)
        // No guard is needed for the list: an empty list adds 0 bytes, while two uids add two
        // separately tagged strings.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.paid_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NotifyLiveTicketSwitch) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        if (value.ticket_switch !== LiveTicketSwitch.LIVE_TICKET_SWITCH_NONE) LiveTicketSwitch.ADAPTER.encodeWithTag(writer, 2, value.ticket_switch)
        if (value.ticket_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ticket_coins)
        if (value.free_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.free_sec)
        if (value.ticket_expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ticket_expire_at)
        // Each uid is written as its own tag-6 record in list order, so decode rebuilds the list
        // one element per record.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.paid_uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NotifyLiveTicketSwitch) {
        // The reverse writer fills from the end, so tags are written in descending order, unknown
        // bytes first, to come out ascending with unknown bytes last, as in the forward encoder.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.paid_uid)
        if (value.ticket_expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ticket_expire_at)
        if (value.free_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.free_sec)
        if (value.ticket_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ticket_coins)
        if (value.ticket_switch !== LiveTicketSwitch.LIVE_TICKET_SWITCH_NONE) LiveTicketSwitch.ADAPTER.encodeWithTag(writer, 2, value.ticket_switch)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): NotifyLiveTicketSwitch {
        // These starting values match the defaults the encoders skip, so a field missing on the
        // wire decodes to exactly the value that caused it to be omitted.
        var liveId: String = AppHelper.removeMarkers("")
        var ticketSwitch: LiveTicketSwitch = LiveTicketSwitch.LIVE_TICKET_SWITCH_NONE
        var ticketCoins: Long = 0L
        var freeSec: Long = 0L
        var ticketExpireAt: Long = 0L
        // This is a mutable accumulator, and the constructor copies it, so the built message does
        // not share it.
        val paidUid = mutableListOf<String>()
        val unknownBytes = reader.forEachTag { tag ->
          when (tag) {
            1 -> liveId = ProtoAdapter.STRING.decode(reader)
            // An enum number this build does not know is kept as an unknown varint field and not
            // dropped. ticketSwitch keeps its previous value, LIVE_TICKET_SWITCH_NONE if no valid
            // tag 2 came before, and the raw number is written back on encode.
            2 -> try {
              ticketSwitch = LiveTicketSwitch.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // For tags 1 to 5, a repeated occurrence overwrites the earlier value, so the last one
            // wins.
            3 -> ticketCoins = ProtoAdapter.INT64.decode(reader)
            4 -> freeSec = ProtoAdapter.INT64.decode(reader)
            5 -> ticketExpireAt = ProtoAdapter.INT64.decode(reader)
            // Every tag-6 record appends, so uids arriving as a, b, a give a three-element list
            // with the duplicate kept.
            6 -> paidUid.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return NotifyLiveTicketSwitch(
          live_id = liveId,
          ticket_switch = ticketSwitch,
          ticket_coins = ticketCoins,
          free_sec = freeSec,
          ticket_expire_at = ticketExpireAt,
          paid_uid = paidUid,
          unknownBytes = unknownBytes
        )
      }

      // Redaction keeps every field as is and only clears the unknown bytes by going through copy.
      override fun redact(`value`: NotifyLiveTicketSwitch): NotifyLiveTicketSwitch = value.copy(
        unknownBytes = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
