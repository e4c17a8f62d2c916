/*
 * Wraps a single optional room ranking message in an immutable proto3 message, with a Wire adapter
 * for sizing, encoding, decoding and redaction. A null ranking with no unknown fields encodes to
 * zero bytes, and decoding zero bytes gives that same empty value back. Tags other than 1 are held
 * as unknown fields and written after the ranking, so they survive a round trip.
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
import app.live.proto.RoomRankingMessage
import okio.ByteString

class RoomRankingChange(
   @WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.live.RoomRanking#ADAPTER",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "roomRanking"
   )
   val roomRanking: RoomRankingMessage?,
   unknownFields: ByteString
) : Message<RoomRankingChange, Nothing>(ADAPTER, unknownFields) {
   
   /**
    * Builds the default instance with no ranking and no unknown fields.
    */
   constructor() : this(null, ByteString.EMPTY)

   /**
    * Always throws, because the builder type is Nothing; instances are built directly with the
    * constructors.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
   }

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RoomRankingChange) return false
      // Unknown fields count toward equality, so preserved bytes alone can make two values differ.
      if (unknownFields != other.unknownFields) return false
      if (roomRanking != other.roomRanking) return false
      return true
   }

   override fun hashCode(): Int {
      // The hash is cached in the base class field, with zero meaning not yet computed, so a hash
      // that is truly zero is recomputed on each call.
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         result = result * 37 + (roomRanking?.hashCode() ?: 0)
         super.hashCode = result
      }
      return result
   }

   override fun toString(): String {
      val result = ArrayList<String>()
      if (roomRanking != null) {
         result.add(AppHelper.removeMarkers("roo(m_r)ank*ing+=") + roomRanking)
      }

      return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Not(ify)Roo*mRa+nki,ngC-han.ge{"), AppHelper.removeMarkers("}"))
   }
   
   companion object {
      private const val serialVersionUID: Long = 0L

      @JvmField
      val ADAPTER: ProtoAdapter<RoomRankingChange> = object : ProtoAdapter<RoomRankingChange>(
         FieldEncoding.LENGTH_DELIMITED,
         RoomRankingChange::class,
         AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyR3oom4Ran5kin6gCh7ang8e"),
         Syntax.PROTO_3,
         null,
         AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
      ) {

         // A present ranking costs a tag byte, a varint length and the nested size. Only null is
         // omitted, so a ranking whose own encoding is empty still costs 2 bytes.
         override fun encodedSize(value: RoomRankingChange): Int {
            var size = value.unknownFields.size
            if (value.roomRanking != null) {
               size += RoomRankingMessage.ADAPTER.encodedSizeWithTag(1, value.roomRanking)
            }

            return size
         }

         override fun encode(writer: ProtoWriter, value: RoomRankingChange) {
            if (value.roomRanking != null) {
               RoomRankingMessage.ADAPTER.encodeWithTag(writer, 1, value.roomRanking)
            }

            writer.writeBytes(value.unknownFields)
         }

         override fun encode(writer: ReverseProtoWriter, value: RoomRankingChange) {
            // ReverseProtoWriter fills from the end, so writing unknown fields first places them
            // after tag 1 in the final bytes.
            writer.writeBytes(value.unknownFields)
            if (value.roomRanking != null) {
               RoomRankingMessage.ADAPTER.encodeWithTag(writer, 1, value.roomRanking)
            }
         }

         override fun decode(reader: ProtoReader): RoomRankingChange {
            var roomRanking: RoomRankingMessage? = null
            val token = reader.beginMessage()

            while (true) {
               // A value of -1 marks the end of the message. A repeated tag 1 replaces the earlier
               // ranking rather than merging with it.
               val tag = reader.nextTag()
               if (tag == -1) {
                  break
               }
               when (tag) {
                  1 -> roomRanking = RoomRankingMessage.ADAPTER.decode(reader)
                  else -> {
                     // Unrecognised tags are buffered so they can be attached to the result and
                     // re-encoded later.
                     reader.readUnknownField(tag)
                  }
               }
            }

            return RoomRankingChange(roomRanking, reader.endMessageAndGetUnknownFields(token))
         }

         // The nested ranking is redacted by its own adapter, and the unknown fields are replaced
         // with an empty buffer.
         override fun redact(value: RoomRankingChange): RoomRankingChange {
            val ranking = value.roomRanking
            val redactedRanking = ranking?.let { RoomRankingMessage.ADAPTER.redact(it) }
            return RoomRankingChange(redactedRanking, ByteString.EMPTY)
         }
      }
   }

}
