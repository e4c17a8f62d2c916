/*
 * Defines an immutable proto3 message that pairs a chat room id with an optional nested chat
 * message, along with a Wire adapter that sizes, encodes, decodes and redacts it. Fields at their
 * default values (a zero id or a null message) are not written. Any unknown fields are written
 * last, so bytes from tags this adapter does not read survive a decode and re-encode. encodedSize
 * must count exactly the bytes that both encode overloads write, and decode builds its result
 * through the primary constructor.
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
import okio.ByteString

/**
 * Instances are immutable; unknownFields holds the raw bytes of unrecognised tags and is handed to
 * the Wire base class.
 */
class ChatroomMessage(
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "chatroomId"
   )
   val chatroomId: Long,
   @WireField(
      tag = 2,
      adapter = "com.alnera.lib.api.hiiu.Message#ADAPTER",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY
   )
   val message: ChatMessage?,
   unknownFields: ByteString
) : Message<ChatroomMessage, Nothing>(ADAPTER, unknownFields) {
   
   /**
    * Builds the proto3 default instance (id zero, no message, no unknown fields), which encodes to
    * zero bytes.
    */
   constructor() : this(0, null, ByteString.EMPTY)

   /**
    * Always throws, because the builder type is Nothing; new values come from the constructors or
    * copy.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
   }

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ChatroomMessage) return false
      // Unknown fields count toward equality, so two messages with the same known fields but
      // different preserved bytes are unequal.
      if (unknownFields != other.unknownFields) return false
      if (chatroomId != other.chatroomId) return false
      if (message != other.message) return false
      return true
   }

   override fun hashCode(): Int {
      // The Wire base class caches the hash in this field, and zero means it has not been computed
      // yet, so a hash that really comes out as zero is recomputed on every call.
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         result = result * 37 + chatroomId.hashCode()
         result = result * 37 + (message?.hashCode() ?: 0)
         super.hashCode = result
      }
      return result
   }

   override fun toString(): String {
      val result = ArrayList<String>()
      result.add(AppHelper.removeMarkers("cha(tro)om_*id=") + chatroomId)
      if (message != null) {
         result.add(AppHelper.removeMarkers("mes(sag)e=") + message)
      }

      return result.joinToString(
         AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Not(ify)Roo*mMe+ssa,ge{"), AppHelper.removeMarkers("}")
      )
   }
   
   companion object {
      private const val serialVersionUID: Long = 0L

      /** Returns a copy of [value] with the given message and unknown fields. */
      @JvmStatic
      fun copy(value: ChatroomMessage, message: ChatMessage?, unknownFields: ByteString): ChatroomMessage {
         return ChatroomMessage(value.chatroomId, message, unknownFields)
      }

      @JvmField
      val ADAPTER: ProtoAdapter<ChatroomMessage> = object : ProtoAdapter<ChatroomMessage>(
         FieldEncoding.LENGTH_DELIMITED,
         ChatroomMessage::class,
         AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyR3oom4Mes5sag6e"),
         Syntax.PROTO_3,
         null,
         AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
      ) {
         
         // Example: chatroomId 5 with no message costs one tag byte plus one varint byte, so 2
         // plus the unknown-field length; a negative id takes a ten-byte varint.
         override fun encodedSize(value: ChatroomMessage): Int {
            var size = value.unknownFields.size
            if (value.chatroomId != 0L) {
               size += INT64.encodedSizeWithTag(1, value.chatroomId)
            }
            if (value.message != null) {
               size += ChatMessage.ADAPTER.encodedSizeWithTag(2, value.message)
            }

            return size
         }

         override fun encode(writer: ProtoWriter, value: ChatroomMessage) {
            // Proto3 omits identity values, so an id of zero is never written and decodes back as
            // zero.
            if (value.chatroomId != 0L) {
               INT64.encodeWithTag(writer, 1, value.chatroomId)
            }
            if (value.message != null) {
               ChatMessage.ADAPTER.encodeWithTag(writer, 2, value.message)
            }
            // Unknown fields go after the known ones, which keeps them in the output on re-encode.
            writer.writeBytes(value.unknownFields)
         }
         
         // ReverseProtoWriter fills its buffer from the end, so these steps run backwards (unknown
         // fields, then tag 2, then tag 1) to produce the same byte order as the forward encode.
         override fun encode(writer: ReverseProtoWriter, value: ChatroomMessage) {
            writer.writeBytes(value.unknownFields)
            if (value.message != null) {
               ChatMessage.ADAPTER.encodeWithTag(writer, 2, value.message)
            }
            if (value.chatroomId != 0L) {
               INT64.encodeWithTag(writer, 1, value.chatroomId)
            }
         }
         
         override fun decode(reader: ProtoReader): ChatroomMessage {
            var chatroomId = 0L
            
            var message: ChatMessage? = null
            val token = reader.beginMessage()
            
            while (true) {
               // nextTag returns -1 at the end of the message, which ends the loop. A repeated tag
               // overwrites the earlier value, so the last occurrence wins.
               val tag = reader.nextTag()
               if (tag == -1) {
                  break
               }
               when (tag) {
                  1 -> chatroomId = INT64.decode(reader)
                  2 -> message = ChatMessage.ADAPTER.decode(reader)
                  else -> {
                     // Unrecognised tags are kept so that endMessageAndGetUnknownFields can return
                     // them for the new instance.
                     reader.readUnknownField(tag)
                  }
               }
            }

            return ChatroomMessage(chatroomId, message, reader.endMessageAndGetUnknownFields(token))
         }

         // The nested message is redacted through its own adapter, the unknown fields are dropped,
         // and the id is kept unchanged.
         override fun redact(value: ChatroomMessage): ChatroomMessage {
            val message = value.message
            return copy(value, message?.let { ChatMessage.ADAPTER.redact(it) }, ByteString.EMPTY)
         }
      }
   }
}
