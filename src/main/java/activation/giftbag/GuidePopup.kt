/*
 * Carries a popup flag, an optional nested gift, a wait time and a text field as an immutable
 * proto3 message, with a companion adapter that sizes, writes and reads it. Instances come from
 * the constructor or copy, because newBuilder always throws. Fields left at their defaults are
 * skipped on write and restored on read. Tags this schema does not know are kept in unknownFields,
 * so they survive a decode and re-encode.
 */
package activation.giftbag

import app.gift.GiftInfo2
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Each field uses OMIT_IDENTITY, so a value equal to its default, such as 0 or a null gift, is
 * never written. After decoding, such a value cannot be told apart from an absent field.
 */
class GuidePopup(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
    jsonName = "showPopup",
    label = WireField.Label.OMIT_IDENTITY
  )
  val showPopup: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val gift: GiftInfo2? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
    jsonName = "waitSeconds",
    label = WireField.Label.OMIT_IDENTITY
  )
  val waitSeconds: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    jsonName = "guideContent",
    label = WireField.Label.OMIT_IDENTITY
  )
  val guideContent: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GuidePopup, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so changed instances must be made with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Every argument defaults to the current value, so copy(waitSeconds = 5) keeps the other fields
   * and the unknown bytes unchanged.
   */
  public fun copy(
    showPopup: Int = this.showPopup,
    gift: GiftInfo2? = this.gift,
    waitSeconds: Int = this.waitSeconds,
    guideContent: String = this.guideContent,
    unknownFields: ByteString = this.unknownFields
  ): GuidePopup = GuidePopup(showPopup, gift, waitSeconds, guideContent, unknownFields)

  /**
   * Unknown bytes take part in equality, so two popups with identical declared fields differ if
   * one was decoded with extra tags.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GuidePopup) return false
    if (unknownFields != other.unknownFields) return false
    if (showPopup != other.showPopup) return false
    if (gift != other.gift) return false
    if (waitSeconds != other.waitSeconds) return false
    if (guideContent != other.guideContent) return false
    return true
  }

  /**
   * The result is cached in the base class's hashCode field, where 0 means not yet computed. A
   * combination that comes out as exactly 0 is therefore recomputed on each call. Fields are
   * folded in with a multiplier of 37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + showPopup
      result = result * 37 + (gift?.hashCode() ?: 0)
      result = result * 37 + waitSeconds
      result = result * 37 + guideContent.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("sho(w_p)opu*p=") + showPopup
    if (gift != null) result += StringDecoder.decode("gif(t=") + gift
    result += StringDecoder.decode("wai(t_s)eco*nds+=") + waitSeconds
    result += StringDecoder.decode("gui(de_)con*ten+t=") + sanitize(guideContent)
    return result.joinToString(prefix = StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/agR0sp{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GuidePopup> = object : ProtoAdapter<GuidePopup>(
      FieldEncoding.LENGTH_DELIMITED,
      GuidePopup::class,
      
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Gu6ide7Sen8dAc9tiv:ati;onG<ift=bag>Rsp"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
    ) {
      // Sums the unknown bytes and each non-default field with its tag. For showPopup = 1 the key
      // and the varint take one byte each, adding 2. waitSeconds = 300 adds 3, because 300 needs
      // two varint bytes. A negative int32 is sign-extended to ten bytes and adds 11.
      public override fun encodedSize(`value`: GuidePopup): Int {
        var size = value.unknownFields.size
        if (value.showPopup != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.showPopup)
        if (value.gift != null) size += GiftInfo2.ADAPTER.encodedSizeWithTag(2, value.gift)
        if (value.waitSeconds != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.waitSeconds)
        if (value.guideContent != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.guideContent)
        return size
      }

      // Must skip exactly the fields encodedSize skips, so that a length prefix written from that
      // size matches. Fields go out in tag order, with the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: GuidePopup): Unit {
        if (value.showPopup != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showPopup)
        if (value.gift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 2, value.gift)
        if (value.waitSeconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.waitSeconds)
        if (value.guideContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.guideContent)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards. This yields
      // the same layout as the forward encode: tags 1 to 4, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: GuidePopup): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.guideContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.guideContent)
        if (value.waitSeconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.waitSeconds)
        if (value.gift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 2, value.gift)
        if (value.showPopup != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showPopup)
      }

      public override fun decode(reader: ProtoReader): GuidePopup {
        var showPopup: Int = 0
        var gift: GiftInfo2? = null
        var waitSeconds: Int = 0
        var guideContent: String = StringDecoder.decode("")
        // Returns the bytes of every tag routed to readUnknownField. A repeated tag overwrites the
        // earlier value, so a second gift replaces the first rather than being merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> showPopup = ProtoAdapter.INT32.decode(reader)
            2 -> gift = GiftInfo2.ADAPTER.decode(reader)
            3 -> waitSeconds = ProtoAdapter.INT32.decode(reader)
            4 -> guideContent = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GuidePopup(
          showPopup = showPopup,
          gift = gift,
          waitSeconds = waitSeconds,
          guideContent = guideContent,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested gift through its own adapter, keeps the integers and the text, and
      // drops all unknown bytes.
      public override fun redact(`value`: GuidePopup): GuidePopup = value.copy(
        gift = value.gift?.let(GiftInfo2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
