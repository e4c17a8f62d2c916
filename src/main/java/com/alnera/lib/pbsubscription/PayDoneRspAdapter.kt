/*
 * Reads and writes PayDoneRsp as protobuf bytes. It handles only tag 99, the ext map, and carries
 * every other tag through as unknown fields. Both encode paths and encodedSize share one lazily
 * created map adapter.
 */
package com.alnera.lib.pbsubscription

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

class PayDoneRspAdapter(fieldEncoding: FieldEncoding, messageType: KClass<*>, syntax: Syntax) :
        ProtoAdapter<PayDoneRsp>(
                fieldEncoding,
                messageType,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.P3ayD4one5Rsp"),
                syntax,
                null,
                StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
        ) {
    private val extAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
    }

    override fun decode(reader: ProtoReader): PayDoneRsp {
        val ext = mutableMapOf<String, String>()
        val token = reader.beginMessage()
        // Each tag-99 record merges into ext, so a repeated key keeps its last value; other tags
        // are buffered for unknownFields.
        while (true) when (val tag = reader.nextTag()) {
            -1 -> break
            99 -> ext.putAll(extAdapter.value.decode(reader))
            else -> reader.readUnknownField(tag)
        }
        return PayDoneRsp(ext = ext, unknownFields = reader.endMessageAndGetUnknownFields(token))
    }

    /**
     * An empty ext writes nothing, so a response with no entries and no unknown fields encodes to
     * zero bytes.
     */
    override fun encode(writer: ProtoWriter, value: PayDoneRsp) {
        extAdapter.value.encodeWithTag(writer, 99, value.ext)
        writer.writeBytes(value.unknownFields)
    }

    override fun encodedSize(value: PayDoneRsp) = value.run {
        var size = 0
        size += unknownFields.size
        size + extAdapter.value.encodedSizeWithTag(99, ext)
    }

    /**
     * Only the unknown bytes are dropped; ext entries stay as they are.
     */
    override fun redact(value: PayDoneRsp) = value.copy(
            unknownFields = ByteString.EMPTY
    )

    /**
     * The reverse writer takes calls last-field-first, so the bytes end up as ext followed by
     * unknown fields, matching the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: PayDoneRsp) {
        writer.writeBytes(value.unknownFields)
        extAdapter.value.encodeWithTag(writer, 99, value.ext)
    }
}
