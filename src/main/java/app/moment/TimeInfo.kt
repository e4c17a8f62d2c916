/*
 * Holds three 64-bit values (totalDurationSec, countdownSec, startAt) as an immutable proto3 Wire
 * message and supplies its binary codec. The companion ADAPTER is passed to the Message base class
 * and does all the wire work. encodedSize and both encode methods skip any field equal to 0 and
 * add the retained unknown bytes. decode fills locals from tags 1 to 3 and keeps every other tag
 * as unknown bytes. equals and hashCode cover the three values plus those unknown bytes, and
 * hashCode caches its result in the base class.
 */
package app.moment

import format.LongFieldAppender
import join.ListAppender
import app.text.StringDecoder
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
 * All fields are read-only, and unknownFields carries bytes of tags this class does not recognize,
 * so re-encoding writes them back unchanged.
 */
class TimeInfo(
   @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "totalDurationSec",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 0,
      tag = 1
   )
   val totalDurationSec: Long, @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "countdownSec",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 1,
      tag = 2
   )
   val countdownSec: Long, @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "startAt",
      label = Label.OMIT_IDENTITY,
      schemaIndex = 2,
      tag = 3
   )
   val startAt: Long, unknownFields: ByteString
) : Message<TimeInfo, Nothing>(ADAPTER, unknownFields) {
   /**
    * Gives all three values 0 and no unknown bytes, which encodes to zero bytes because every
    * field is at its default.
    */
   constructor() : this(0L, 0L, 0L, ByteString.EMPTY)

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TimeInfo) return false
      // Unknown bytes take part, so two instances with the same three values but different
      // unrecognized tags from the wire are not equal.
      if (this.unknownFields != other.unknownFields) return false
      if (totalDurationSec != other.totalDurationSec) return false
      if (countdownSec != other.countdownSec) return false
      return startAt == other.startAt
   }

   /**
    * The result is cached in the base-class hashCode field, where 0 means not yet computed, so a
    * hash that happens to be 0 is recomputed on every call.
    */
   override fun hashCode(): Int {
      var result = hashCode
      if (result != 0) return result
      result = unknownFields.hashCode()
      val totalBits: Long = totalDurationSec
      // Each Long is folded to an Int by xoring its high and low halves: 2^32+5 gives 4, and -1
      // gives 0.
      result = result * 37 + (totalBits xor totalBits.ushr(32)).toInt()
      val countdownBits: Long = countdownSec
      result = result * 37 + (countdownBits xor countdownBits.ushr(32)).toInt()
      val startBits: Long = startAt
      result = result * 37 + (startBits xor startBits.ushr(32)).toInt()
      hashCode = result
      return result
   }

   /**
    * No builder exists for this message, so every call throws AssertionError, and the Nothing
    * return type tells the compiler it never returns.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(
         StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
      )
   }

   /**
    * Field labels come from removeMarkers at call time, and the values go through helpers that
    * share arrayList, which is then joined with the given prefix and postfix.
    */
   override fun toString(): String {
      val arrayList = ArrayList<String>()
      val sb = StringBuilder().append(StringDecoder.removeMarkers("tot(al_)dur*ati+on_,sec-="))
      val sb1 = LongFieldAppender.append(sb, totalDurationSec, arrayList)
         .append(StringDecoder.removeMarkers("cou(ntd)own*_se+c="))
      val sb2 = LongFieldAppender.append(sb1, countdownSec, arrayList)
         .append(StringDecoder.removeMarkers("sta(rt_)at="))
      // The last field is added to the list by the helper, which also yields the separator
      return arrayList.joinToString(
         separator = ListAppender.appendLast(startAt, sb2, arrayList, ", "),
         prefix = StringDecoder.removeMarkers("Pic(kMe)Tim*eIn+fo{"),
         postfix = StringDecoder.removeMarkers("}")
      )
   }

   /**
    * Keeps the three values and replaces only the unknown bytes, which redact relies on.
    */
   fun copy(unknownFields: ByteString): TimeInfo {
      return TimeInfo(totalDurationSec, countdownSec, startAt, unknownFields)
   }

   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<TimeInfo> = object : ProtoAdapter<TimeInfo>(
         FieldEncoding.LENGTH_DELIMITED, TimeInfo::class,
         StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eTi4meI5nfo"), Syntax.PROTO_3, null,
         StringDecoder.removeMarkers("api(/pi)ckm*e.p+rot,o")
      ) {
         // Must match encode byte for byte. For example, totalDurationSec = 300 adds 1 tag byte
         // plus 2 varint bytes, giving 3, while a negative value takes 10 varint bytes plus the
         // tag.
         override fun encodedSize(value: TimeInfo): Int {
            var size = value.unknownFields.size
            if (value.totalDurationSec != 0L) {
               size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.totalDurationSec)
            }

            if (value.countdownSec != 0L) {
               size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.countdownSec)
            }

            if (value.startAt != 0L) {
               size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.startAt)
            }

            return size
         }

         // Writes tags in ascending order, omits zeros as OMIT_IDENTITY requires, and puts the
         // unknown bytes last.
         override fun encode(writer: ProtoWriter, value: TimeInfo) {
            if (value.totalDurationSec != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 1, value.totalDurationSec)
            }

            if (value.countdownSec != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 2, value.countdownSec)
            }

            if (value.startAt != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 3, value.startAt)
            }

            writer.writeBytes(value.unknownFields)
         }

         // ReverseProtoWriter builds its output from the end backwards, so the steps run in
         // reverse (unknown bytes first, tag 1 last) to give the same byte order as the forward
         // encode.
         override fun encode(writer: ReverseProtoWriter, value: TimeInfo) {
            writer.writeBytes(value.unknownFields)
            if (value.startAt != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 3, value.startAt)
            }

            if (value.countdownSec != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 2, value.countdownSec)
            }

            if (value.totalDurationSec != 0L) {
               ProtoAdapter.INT64.encodeWithTag(writer, 1, value.totalDurationSec)
            }
         }

         // Tags may arrive in any order or repeat. A repeated tag overwrites the earlier value so
         // the last one wins, and absent tags stay 0.
         override fun decode(reader: ProtoReader): TimeInfo {
            val unknownFields = reader.beginMessage()
            var totalDurationSec: Long = 0L
            var countdownSec: Long = 0L
            var startAt = 0L

            while (true) {
               val tag = reader.nextTag()
               // nextTag returns -1 at the end of this message, and endMessageAndGetUnknownFields
               // closes the scope opened by beginMessage and returns the skipped bytes.
               if (tag == -1) {
                  return TimeInfo(totalDurationSec, countdownSec, startAt, reader.endMessageAndGetUnknownFields(unknownFields))
               }

               if (tag != 1) {
                  if (tag != 2) {
                     if (tag != 3) {
                        // Unrecognized tags are skipped but retained, so they survive a decode
                        // followed by a re-encode.
                        reader.readUnknownField(tag)
                     } else {
                        startAt = ProtoAdapter.INT64.decode(reader).toLong()
                     }
                  } else {
                     countdownSec = ProtoAdapter.INT64.decode(reader).toLong()
                  }
               } else {
                  totalDurationSec = ProtoAdapter.INT64.decode(reader).toLong()
               }
            }
         }

         // No field here is marked for redaction, so redaction keeps all three values and drops
         // only the unknown bytes.
         override fun redact(value: TimeInfo): TimeInfo = value.copy(ByteString.EMPTY)
      }

      /**
       * Fixes the version of the serialized form inherited from Message.
       */
      private const val serialVersionUID = 0L
   }
}
