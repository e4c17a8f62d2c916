/*
 * Holds a user's uid, nickname, score and avatarUrl as an immutable proto3 Wire message, and the
 * companion ADAPTER does the binary encoding and decoding for the Message base class. Encoding
 * writes tags 1 to 4 in the order uid, nickname, score, avatarUrl. It leaves out any Long equal to
 * 0 and any empty String, then appends the retained unknown bytes. Decoding reverses this and
 * keeps unrecognized tags. equals and hashCode both include the unknown bytes, and hashCode caches
 * its result in the base class.
 */
package app.moment

import format.LongFieldAppender
import app.hash.HashHelper
import join.ListAppender
import app.text.StringDecoder
import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label
import okio.ByteString

/**
 * The constructor order is uid, score, nickname, avatarUrl, which differs from tag order (nickname
 * is tag 2, score is tag 3), so positional calls must follow the constructor order.
 */
class UserInfo2(
   @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 0,
      tag = 1
   )
   val uid: Long, @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 2,
      tag = 3
   )
   val score: Long, @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 1,
      tag = 2
   )
   val nickname: String, @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "avatarUrl",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 3,
      tag = 4
   )
   val avatarUrl: String, unknownFields: ByteString
) : Message<UserInfo2, Nothing>(ADAPTER, unknownFields) {
   /**
    * Sets both Longs to 0, takes both Strings from removeMarkers, and sets no unknown bytes.
    */
   constructor() : this(0L, 0L, StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), ByteString.EMPTY)

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is UserInfo2) return false
      // Unknown bytes take part, so instances with equal fields but different unrecognized wire
      // tags are not equal.
      if (this.unknownFields != other.unknownFields) return false
      if (uid != other.uid) return false
      if (nickname != other.nickname) return false
      if (score != other.score) return false
      return avatarUrl == other.avatarUrl
   }

   /**
    * The result is cached in the base-class hashCode field, where 0 means not yet computed, so a
    * hash of exactly 0 is recomputed on every call.
    */
   override fun hashCode(): Int {
      var result = hashCode
      if (result != 0) return result
      result = unknownFields.hashCode() * 37
      val uidBits: Long = uid
      // The halves of uid are xored into one Int (uid = 2^32+7 gives 6). That Int is added to the
      // running value, the sum is multiplied by 37, and the product is passed with nickname and 37
      // to HashHelper.hashStep.
      result = HashHelper.hashStep(nickname, (result + (uidBits xor uidBits.ushr(32)).toInt()) * 37, 37)
      val scoreBits: Long = score
      // score folds the same way before the String hash of avatarUrl is added last, and reordering
      // these steps changes every hash.
      result = (result + (scoreBits xor scoreBits.ushr(32)).toInt()) * 37 + avatarUrl.hashCode()
      hashCode = result
      return result
   }

   /**
    * No builder exists for this message, so every call throws AssertionError and never returns.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(
         StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
      )
   }

   /**
    * Labels come from removeMarkers. uid and score go through LongFieldAppender and nickname goes
    * through wb.qD, all sharing arrayList, which is finally joined with the prefix and postfix.
    */
   override fun toString(): String {
      val arrayList = ArrayList<String>()
      val sb = LongFieldAppender.append(StringBuilder().append(StringDecoder.removeMarkers("uid(=")), uid, arrayList)
         .append(StringDecoder.removeMarkers("nic(kna)me="))
      val sb1 = LongFieldAppender.append(
         wb.qD(nickname, sb, arrayList).append(StringDecoder.removeMarkers("sco(re=")), score, arrayList
      ).append(StringDecoder.removeMarkers("ava(tar)_ur*l="))
      // The last field is added to the list by the helper, which also yields the separator
      return arrayList.joinToString(
         separator = ListAppender.appendLast(avatarUrl, sb1, arrayList, ", "),
         prefix = StringDecoder.removeMarkers("Pic(kMe)Use*rIn+fo{"),
         postfix = StringDecoder.removeMarkers("}")
      )
   }

   /**
    * Carries over all four fields and replaces only the unknown bytes, which redact relies on.
    */
   fun copy(unknownFields: ByteString): UserInfo2 {
      return UserInfo2(uid, score, nickname, avatarUrl, unknownFields)
   }

   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<UserInfo2> = object : ProtoAdapter<UserInfo2>(
         FieldEncoding.LENGTH_DELIMITED, UserInfo2::class,
         StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eUs4erI5nfo"), Syntax.PROTO_3, null,
         StringDecoder.removeMarkers("api(/pi)ckm*e.p+rot,o")
      ) {
         // Must match encode exactly. For example, uid = 1 and nickname "ab" give 2 + 4 = 6 bytes
         // (tag and varint for uid, then tag, length byte and 2 UTF-8 bytes for nickname), plus
         // the unknown bytes.
         override fun encodedSize(value: UserInfo2): Int {
            var size = value.unknownFields.size
            if (value.uid != 0L) {
               size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
            }

            // Only an empty nickname is skipped, so a nickname of one space is still written.
            if (value.nickname != "") {
               size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
            }

            if (value.score != 0L) {
               size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.score)
            }

            return if (value.avatarUrl != "") size + ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatarUrl) else size
         }

         // Writes tags in ascending order and puts the unknown bytes last.
         override fun encode(writer: ProtoWriter, value: UserInfo2) {
            if (value.uid != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            if (value.nickname != "") {
               ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
            }

            if (value.score != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 3, value.score)
            }

            if (value.avatarUrl != "") {
               ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatarUrl)
            }

            writer.writeBytes(value.unknownFields)
         }

         // The reverse writer fills from the end, so the steps run backwards (unknown bytes first,
         // uid last) to produce the same byte order as the forward encode.
         override fun encode(writer: ReverseProtoWriter, value: UserInfo2) {
            writer.writeBytes(value.unknownFields)
            if (value.avatarUrl != "") {
               ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatarUrl)
            }

            if (value.score != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 3, value.score)
            }

            if (value.nickname != "") {
               ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
            }

            if (value.uid != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }
         }

         // Any field may be missing or repeated. The last occurrence wins, missing Longs stay 0,
         // and missing Strings keep their initial removeMarkers values.
         override fun decode(reader: ProtoReader): UserInfo2 {
            var nickname = StringDecoder.removeMarkers("")
            var avatarUrl = StringDecoder.removeMarkers("")
            val unknownFields = reader.beginMessage()
            var score = 0L
            var uid: Long = 0L

            while (true) {
               val tag = reader.nextTag()
               // -1 marks the end of this message, and endMessageAndGetUnknownFields closes the
               // scope from beginMessage and returns the skipped bytes.
               if (tag == -1) {
                  return UserInfo2(uid, score, nickname, avatarUrl, reader.endMessageAndGetUnknownFields(unknownFields))
               }

               if (tag != 1) {
                  if (tag != 2) {
                     if (tag != 3) {
                        if (tag != 4) {
                           // Unrecognized tags are kept so that re-encoding reproduces them.
                           reader.readUnknownField(tag)
                        } else {
                           avatarUrl = ProtoAdapter.STRING.decode(reader)
                        }
                     } else {
                        score = ProtoAdapter.INT64.decode(reader).toLong()
                     }
                  } else {
                     nickname = ProtoAdapter.STRING.decode(reader)
                  }
               } else {
                  uid = ProtoAdapter.INT64.decode(reader).toLong()
               }
            }
         }

         // Nothing is marked for redaction, so all four fields survive and only the unknown bytes
         // are dropped.
         override fun redact(value: UserInfo2): UserInfo2 = value.copy(ByteString.EMPTY)
      }

      /**
       * Fixes the version of the serialized form inherited from Message.
       */
      private const val serialVersionUID = 0L
   }
}
