/*
 * Models one gift record of ten scalar fields and moves it to and from protobuf bytes with the
 * Wire library. The companion ADAPTER is the only path to and from bytes. encodedSize must agree
 * with what encode writes, because Wire sizes a nested message before writing it. decode rebuilds
 * an instance from tags and keeps any tag it does not know in unknownFields. All fields follow
 * proto3 rules, so zeros and empty strings are never written. equals, hashCode, toString and copy
 * all read the same eleven values.
 */
package app.gift

import app.text.StringDecoder.AppHelper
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
 * Each field uses OMIT_IDENTITY, so a zero number or a string equal to "" is left off the wire and
 * a missing tag decodes to the initial value; a receiver therefore cannot tell an explicit zero
 * from an unset field.
 */
class GiftInfo2(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftId",
    schemaIndex = 0
  )
  val giftId: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftName",
    schemaIndex = 1
  )
  val giftName: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftIcon",
    schemaIndex = 2
  )
  val giftIcon: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftType",
    schemaIndex = 3
  )
  val giftType: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayCoins",
    schemaIndex = 4
  )
  val displayCoins: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftStatus",
    schemaIndex = 5
  )
  val giftStatus: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "animationFileType",
    schemaIndex = 6
  )
  val animationFileType: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "animationFileUrl",
    schemaIndex = 7
  )
  val animationFileUrl: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "animationDurationSec",
    schemaIndex = 8
  )
  val animationDurationSec: Long = 0L,
  @field:WireField(
    tag = 50,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9
  )
  val amount: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftInfo2, Nothing>(ADAPTER, unknownFields) {
  // Always throws; build instances with the constructor, copy or ADAPTER.decode.
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /** Returns a copy of this message with the given unknown fields. */
  fun copy(unknownFields: ByteString): GiftInfo2 = GiftInfo2(
    giftId,
    giftName,
    giftIcon,
    giftType,
    displayCoins,
    giftStatus,
    animationFileType,
    animationFileUrl,
    animationDurationSec,
    amount,
    unknownFields
  )

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftInfo2) return false
    // Unknown bytes are compared before the ten known fields, so otherwise identical gifts that
    // carried different unrecognised tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (giftId != other.giftId) return false
    if (giftName != other.giftName) return false
    if (giftIcon != other.giftIcon) return false
    if (giftType != other.giftType) return false
    if (displayCoins != other.displayCoins) return false
    if (giftStatus != other.giftStatus) return false
    if (animationFileType != other.animationFileType) return false
    if (animationFileUrl != other.animationFileUrl) return false
    if (animationDurationSec != other.animationDurationSec) return false
    if (amount != other.amount) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the cached base-class field means the hash is not computed yet, so a hash that truly
    // comes out zero is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash in declaration order; Int
      // overflow wraps silently, so large intermediate values are expected.
      result = result * 37 + giftId.hashCode()
      result = result * 37 + giftName.hashCode()
      result = result * 37 + giftIcon.hashCode()
      result = result * 37 + giftType.hashCode()
      result = result * 37 + displayCoins.hashCode()
      result = result * 37 + giftStatus.hashCode()
      result = result * 37 + animationFileType.hashCode()
      result = result * 37 + animationFileUrl.hashCode()
      result = result * 37 + animationDurationSec.hashCode()
      result = result * 37 + amount.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike encode, the listing shows every field even when it is zero, so a default gift still
    // prints all ten entries.
    result += AppHelper.removeMarkers("gif(t_i)d=") + giftId
    // String fields pass through Wire's sanitize before joining, while numbers are appended as
    // they are.
    result += AppHelper.removeMarkers("gif(t_n)ame*=") + sanitize(giftName)
    result += AppHelper.removeMarkers("gif(t_i)con*=") + sanitize(giftIcon)
    result += AppHelper.removeMarkers("gif(t_t)ype*=") + sanitize(giftType)
    result += AppHelper.removeMarkers("dis(pla)y_c*oin+s=") + displayCoins
    result += AppHelper.removeMarkers("gif(t_s)tat*us=") + giftStatus
    result += AppHelper.removeMarkers("ani(mat)ion*_fi+le_,typ-e=") + sanitize(animationFileType)
    result += AppHelper.removeMarkers("ani(mat)ion*_fi+le_,url-=") + sanitize(animationFileUrl)
    result += AppHelper.removeMarkers("ani(mat)ion*_du+rat,ion-_se.c=") + animationDurationSec
    result += AppHelper.removeMarkers("amo(unt)=") + amount
    return result.joinToString(
      AppHelper.removeMarkers(", "),
      AppHelper.removeMarkers("Gif(t{"),
      AppHelper.removeMarkers("}")
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * LENGTH_DELIMITED marks this as a message type, so when it is embedded in another message it
     * is written as a tag, a byte length and then this body.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GiftInfo2> = object : ProtoAdapter<GiftInfo2>(
        FieldEncoding.LENGTH_DELIMITED, 
        GiftInfo2::class, 
        AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.G1ift"),
        Syntax.PROTO_3,
        null,
        AppHelper.removeMarkers("api(/gi)ft.*pro+to")
      ) {
      // Size is the unknown bytes plus, for each non-default field, one key plus the value. An
      // INT64 or INT32 varint carries 7 bits per byte, so giftId = 300 costs 1 key byte plus 2
      // value bytes. A STRING costs key, length varint and UTF-8 bytes, so giftName = "Rose" costs
      // 1 + 1 + 4 = 6.
      override fun encodedSize(value: GiftInfo2): Int {
        var size = value.unknownFields.size
        if (value.giftId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.giftId)
        if (value.giftName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.giftName)
        if (value.giftIcon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.giftIcon)
        if (value.giftType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.giftType)
        if (value.displayCoins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.displayCoins)
        // Negative INT32 values are sign-extended to 64 bits on the wire, so giftStatus = -1 takes
        // 10 value bytes plus its key.
        if (value.giftStatus != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.giftStatus)
        if (value.animationFileType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.animationFileType)
        if (value.animationFileUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.animationFileUrl)
        if (value.animationDurationSec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.animationDurationSec)
        // Tag 50 makes a key of 50 * 8 = 400, above 127, so its varint needs 2 bytes where tags 1
        // to 9 need one; amount = 5 therefore costs 3 bytes.
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(50, value.amount)
        return size
      }

      // Fields go out in ascending tag order, followed by the unknown bytes. Each guard must match
      // the one in encodedSize, or the length prefix written for an embedding message would be
      // wrong.
      override fun encode(writer: ProtoWriter, value: GiftInfo2) {
        if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.giftId)
        if (value.giftName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.giftName)
        if (value.giftIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.giftIcon)
        if (value.giftType != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftType)
        if (value.displayCoins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.displayCoins)
        if (value.giftStatus != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftStatus)
        if (value.animationFileType != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.animationFileType)
        if (value.animationFileUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.animationFileUrl)
        if (value.animationDurationSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.animationDurationSec)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 50, value.amount)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so this runs the steps of the forward
      // encode backwards, unknown bytes first and tag 1 last, to yield the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: GiftInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 50, value.amount)
        if (value.animationDurationSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.animationDurationSec)
        if (value.animationFileUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.animationFileUrl)
        if (value.animationFileType != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.animationFileType)
        if (value.giftStatus != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftStatus)
        if (value.displayCoins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.displayCoins)
        if (value.giftType != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftType)
        if (value.giftIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.giftIcon)
        if (value.giftName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.giftName)
        if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.giftId)
      }

      // Each local holds the value a field keeps when its tag never appears in the input.
      override fun decode(reader: ProtoReader): GiftInfo2 {
        var giftId: Long = 0L
        var giftName: String = AppHelper.removeMarkers("")
        var giftIcon: String = AppHelper.removeMarkers("")
        var giftType: String = AppHelper.removeMarkers("")
        var displayCoins: Long = 0L
        var giftStatus: Int = 0
        var animationFileType: String = AppHelper.removeMarkers("")
        var animationFileUrl: String = AppHelper.removeMarkers("")
        var animationDurationSec: Long = 0L
        var amount: Long = 0L
        // forEachTag reads until the message ends and returns the bytes of tags sent to
        // readUnknownField. A tag seen twice keeps its last value, and an explicit zero on the
        // wire decodes the same as an absent tag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> giftId = ProtoAdapter.INT64.decode(reader)
            2 -> giftName = ProtoAdapter.STRING.decode(reader)
            3 -> giftIcon = ProtoAdapter.STRING.decode(reader)
            4 -> giftType = ProtoAdapter.STRING.decode(reader)
            5 -> displayCoins = ProtoAdapter.INT64.decode(reader)
            6 -> giftStatus = ProtoAdapter.INT32.decode(reader)
            7 -> animationFileType = ProtoAdapter.STRING.decode(reader)
            8 -> animationFileUrl = ProtoAdapter.STRING.decode(reader)
            9 -> animationDurationSec = ProtoAdapter.INT64.decode(reader)
            // Tag 50 is matched by number alone, so tags 10 to 49 fall to the else branch and land
            // in unknownFields.
            50 -> amount = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftInfo2(
          giftId = giftId,
          giftName = giftName,
          giftIcon = giftIcon,
          giftType = giftType,
          displayCoins = displayCoins,
          giftStatus = giftStatus,
          animationFileType = animationFileType,
          animationFileUrl = animationFileUrl,
          animationDurationSec = animationDurationSec,
          amount = amount,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps all ten known fields and clears only the unknown bytes, since none is
      // marked redacted.
      override fun redact(value: GiftInfo2): GiftInfo2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
