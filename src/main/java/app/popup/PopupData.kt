/*
 * Defines an immutable proto3 popup message and the Wire ProtoAdapter that converts it to and from
 * bytes. The message holds a repeated list of reward items, a repeated list of strings and six
 * single string fields. Decoding reads each tag from a ProtoReader into local variables, then
 * builds a PopupData. Encoding writes the same fields through a forward or a reverse writer, skips
 * any single string equal to "", and carries unrecognised bytes along in unknownFields. equals and
 * hashCode cover every field plus unknownFields, and redact drops the unknown bytes and redacts
 * each reward item.
 */
package app.popup

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize

import app.text.StringDecoder

import app.decoration.RewardPkgItem

import okio.ByteString

/**
 * The two repeated fields arrive as plain constructor arguments, and their public properties are
 * declared in the class body so that each argument passes through immutableCopyOf before it is
 * stored.
 */
public class PopupData(
  rewardList: List<RewardPkgItem> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val deeplink: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "iconUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val iconUrl: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val title: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  public val content: String = StringDecoder.decode(""),
  contentList: List<String> = emptyList(),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "webUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  public val webUrl: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "htmlContent",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7
  )
  public val htmlContent: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PopupData, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.RewardPkgItem#ADAPTER",
    jsonName = "rewardList",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  // Tag 1 is REPEATED, so each occurrence of tag 1 in the input adds one element to this list
  // rather than replacing it.
  public val rewardList: List<RewardPkgItem> =
      immutableCopyOf(StringDecoder.decode("rew(ard)_li*st"), rewardList)

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "contentList",
    label = WireField.Label.REPEATED,
    schemaIndex = 5
  )
  // Tag 6 follows the same rule as rewardList: it is REPEATED and wrapped by immutableCopyOf, and
  // each occurrence in the input adds one string.
  public val contentList: List<String> =
      immutableCopyOf(StringDecoder.decode("con(ten)t_l*ist"), contentList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin and always throws, so a changed PopupData comes only from copy or from
  // calling the constructor again.
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Only rewardList and unknownFields can be replaced here, and the six string fields and
  // contentList are carried over unchanged. redact relies on this.
  public fun copy(
    rewardList: List<RewardPkgItem> = this.rewardList,
    unknownFields: ByteString = this.unknownFields,
  ): PopupData = PopupData(rewardList, deeplink, iconUrl, title, content, contentList,
      webUrl, htmlContent, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PopupData) return false
    // unknownFields is compared as well, so two messages with equal known fields but different
    // unrecognised bytes are not equal.
    return unknownFields == other.unknownFields
        && rewardList == other.rewardList
        && deeplink == other.deeplink
        && iconUrl == other.iconUrl
        && title == other.title
        && content == other.content
        && contentList == other.contentList
        && webUrl == other.webUrl
        && htmlContent == other.htmlContent
  }

  public override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = super.hashCode
    // Each field is folded in as result * 37 plus its hash, in a fixed order starting from
    // unknownFields. For example, an unknownFields hash of 1 and a rewardList hash of 2 give 1 *
    // 37 + 2 = 39 before deeplink is added.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rewardList.hashCode()
      result = result * 37 + deeplink.hashCode()
      result = result * 37 + iconUrl.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + contentList.hashCode()
      result = result * 37 + webUrl.hashCode()
      result = result * 37 + htmlContent.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The repeated fields are listed only when they are non-empty, while every single string field
    // is always listed after passing through sanitize.
    if (rewardList.isNotEmpty()) result += StringDecoder.decode("rew(ard)_li*st=") + rewardList
    result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
    result += StringDecoder.decode("ico(n_u)rl=") + sanitize(iconUrl)
    result += StringDecoder.decode("tit(le=") + sanitize(title)
    result += StringDecoder.decode("con(ten)t=") + sanitize(content)
    if (contentList.isNotEmpty()) result += StringDecoder.decode("con(ten)t_l*ist+=") + sanitize(contentList)
    result += StringDecoder.decode("web(_ur)l=") + sanitize(webUrl)
    result += StringDecoder.decode("htm(l_c)ont*ent+=") + sanitize(htmlContent)
    return result.joinToString(prefix = StringDecoder.decode("Pop(upD)ata*{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PopupData> = object : ProtoAdapter<PopupData>(
      FieldEncoding.LENGTH_DELIMITED, 
      PopupData::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./pop0up.1Pop2upD3ata"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/po)pup*.pr+oto")
    ){
      // Must agree byte for byte with both encode methods and skip fields under the same
      // conditions. If it does not, the length prefix of an embedded PopupData would not match the
      // bytes that follow it. An empty repeated list adds no bytes, because the repeated adapter
      // sizes each element separately.
      public override fun encodedSize(`value`: PopupData): Int {
        var size = value.unknownFields.size
        size += RewardPkgItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.rewardList) 
        if (value.deeplink != "") size += STRING.encodedSizeWithTag(2, value.deeplink) 
        if (value.iconUrl != "") size += STRING.encodedSizeWithTag(3, value.iconUrl) 
        if (value.title != "") size += STRING.encodedSizeWithTag(4, value.title) 
        if (value.content != "") size += STRING.encodedSizeWithTag(5, value.content) 
        size += STRING.asRepeated().encodedSizeWithTag(6, value.contentList) 
        if (value.webUrl != "") size += STRING.encodedSizeWithTag(7, value.webUrl) 
        if (value.htmlContent != "") size += STRING.encodedSizeWithTag(8, value.htmlContent) 
        return size
      }

      // Writes the fields in ascending tag order and appends unknownFields after all of them.
      public override fun encode(writer: ProtoWriter, `value`: PopupData) {
        RewardPkgItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rewardList)
        if (value.deeplink != "")  STRING.encodeWithTag(writer, 2, value.deeplink) 
        if (value.iconUrl != "")  STRING.encodeWithTag(writer, 3, value.iconUrl) 
        if (value.title != "")  STRING.encodeWithTag(writer, 4, value.title) 
        if (value.content != "")  STRING.encodeWithTag(writer, 5, value.content) 
        STRING.asRepeated().encodeWithTag(writer, 6, value.contentList) 
        if (value.webUrl != "")  STRING.encodeWithTag(writer, 7, value.webUrl) 
        if (value.htmlContent != "")  STRING.encodeWithTag(writer, 8, value.htmlContent) 
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards. Writing unknownFields first
      // and then tags 8 down to 1 therefore yields the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PopupData) {
        writer.writeBytes(value.unknownFields)
        if (value.htmlContent != "")  STRING.encodeWithTag(writer, 8, value.htmlContent) 
        if (value.webUrl != "")  STRING.encodeWithTag(writer, 7, value.webUrl) 
        STRING.asRepeated().encodeWithTag(writer, 6, value.contentList) 
        if (value.content != "")  STRING.encodeWithTag(writer, 5, value.content) 
        if (value.title != "")  STRING.encodeWithTag(writer, 4, value.title) 
        if (value.iconUrl != "")  STRING.encodeWithTag(writer, 3, value.iconUrl) 
        if (value.deeplink != "")  STRING.encodeWithTag(writer, 2, value.deeplink) 
        RewardPkgItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rewardList)
      }

      public override fun decode(reader: ProtoReader): PopupData {
        val rewardList = mutableListOf<RewardPkgItem>()
        // These start values use the same expressions as the constructor defaults, so a field
        // missing from the input ends up with the value a default-constructed PopupData would
        // have.
        var deeplink: String = StringDecoder.decode("")
        var iconUrl: String = StringDecoder.decode("")
        var title: String = StringDecoder.decode("")
        var content: String = StringDecoder.decode("")
        val contentList = mutableListOf<String>()
        var webUrl: String = StringDecoder.decode("")
        var htmlContent: String = StringDecoder.decode("")
        // forEachTag runs the lambda once per field read and returns the bytes kept by
        // readUnknownField, which become unknownFields. For tags 2 to 5, 7 and 8, a later
        // occurrence overwrites an earlier one, so the last value wins. Tags 1 and 6 append every
        // occurrence.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> rewardList.add(RewardPkgItem.ADAPTER.decode(reader))
            2 -> deeplink = STRING.decode(reader)
            3 -> iconUrl = STRING.decode(reader)
            4 -> title = STRING.decode(reader)
            5 -> content = STRING.decode(reader)
            6 -> contentList.add(STRING.decode(reader))
            7 -> webUrl = STRING.decode(reader)
            8 -> htmlContent = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists built above are handed to the constructor, where the property
        // initializers pass them through immutableCopyOf.
        return PopupData(
          rewardList = rewardList,
          deeplink = deeplink,
          iconUrl = iconUrl,
          title = title,
          content = content,
          contentList = contentList,
          webUrl = webUrl,
          htmlContent = htmlContent,
          unknownFields = unknownFields
        )
      }

      // Each reward item is redacted by its own adapter and the unknown bytes are discarded. The
      // string fields and contentList stay as they are, because copy carries them over.
      public override fun redact(`value`: PopupData): PopupData = value.copy(
        rewardList = value.rewardList.redactElements(RewardPkgItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
