/*
 * Encodes, decodes, sizes and redacts SubmitFeaturesRsp in proto3 wire format for the Wire
 * library. Scalar fields are written only when they differ from 0, false or the empty string.
 * labels and attrs are always handed to their repeated and map adapters, which emit one element
 * per entry. encodedSize and the forward and reverse encode paths must cover the same fields with
 * the same tags 10 to 16, and the reverse path visits them backward.
 */
package com.alnera.lib.comm.api.platform.activation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

/**
 * fieldEncoding, type and syntax come from SubmitFeaturesRsp's companion; the type URL string, a
 * null identity and the source path string are fixed here.
 */
class SubmitFeaturesRspAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<SubmitFeaturesRsp>,
    syntax: Syntax,
) : ProtoAdapter<SubmitFeaturesRsp>(
    fieldEncoding,
    type,
    StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.p1lat2for3m.a4cti5vat6ion7.Su8bmi9tFe:atu;res<Rsp"),
    syntax,
    null,
    StringDecoder.decode("pro(tob)uf/*api+/pl,atf-orm./fe/atu0re.1pro2to")
) {

    // Adapter for the string-to-string attrs map, built on first use.
    private val attrsAdapter: ProtoAdapter<Map<String, String>> by lazy {
        // Each map entry travels as its own tag-14 element holding a key and a value, so an empty
        // map writes nothing and decoding one element yields a single-entry map.
        ProtoAdapter.newMapAdapter(
            ProtoAdapter.STRING,
            ProtoAdapter.STRING
        )
    }

    override fun encodedSize(value: SubmitFeaturesRsp): Int {
        var size: Int = value.unknownFields.size
        // Example: id = 1 costs 2 bytes (key byte 80 for tag 10 as a varint, then value 1).
        // audit_toggle = true costs 2, and name = "ab" costs 4 (key, length, two bytes). A message
        // holding only these and no unknown bytes therefore sizes to 8.
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.id)
        if (value.audit_toggle != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.audit_toggle)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.name)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.labelsList())

        size += attrsAdapter.encodedSizeWithTag(14, value.attrs())

        if (value.is_first_pub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_first_pub)
        // Tag 16's key is 128, which needs a two-byte varint, so a true is_intranet adds 3 bytes
        // where tags 10 to 15 cost 2.
        if (value.is_intranet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_intranet)
        return size
    }

    /**
     * Forward order follows ascending tags with unknown bytes last; each condition must mirror
     * encodedSize, or a length prefix written from that size would not match the bytes written
     * here.
     */
    override fun encode(writer: ProtoWriter, value: SubmitFeaturesRsp) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
        if (value.audit_toggle != false) ProtoAdapter.BOOL.encodeWithTag(
            writer,
            11,
            value.audit_toggle
        )
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.name)
        // Empty labels and attrs produce no bytes, which is why these two lines need no default
        // check like the scalars.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.labelsList())

        attrsAdapter.encodeWithTag(writer, 14, value.attrs())

        if (value.is_first_pub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_first_pub)
        if (value.is_intranet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_intranet)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirror image of the forward encode: ReverseProtoWriter fills from the end, so writing
     * unknown bytes first and tag 10 last produces the same forward layout.
     */
    override fun encode(writer: ReverseProtoWriter, value: SubmitFeaturesRsp) {
        writer.writeBytes(value.unknownFields)

        if (value.is_intranet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_intranet)
        if (value.is_first_pub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_first_pub)

        attrsAdapter.encodeWithTag(writer, 14, value.attrs())

        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.labelsList())
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.name)

        if (value.audit_toggle != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.audit_toggle)

        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
    }

    override fun decode(reader: ProtoReader): SubmitFeaturesRsp {
        var id: Long = 0L
        var audit_toggle: Boolean = false
        var name: String = StringDecoder.decode("")
        val labels: MutableList<String> = mutableListOf()
        val attrs: MutableMap<String, String> = mutableMapOf()
        var is_first_pub: Boolean = false
        var is_intranet: Boolean = false

        // The token from beginMessage must be passed to endMessageAndGetUnknownFields once nextTag
        // reports -1 at the end of this message.
        val beginMessage = reader.beginMessage()
        var nextTag: Int

        while (true) {
            nextTag = reader.nextTag()
            if (nextTag == -1) {
                break
            }

            when (nextTag) {
                // When a scalar tag occurs more than once, the value read last is kept.
                10 -> id = ProtoAdapter.INT64.decode(reader)
                11 -> audit_toggle = ProtoAdapter.BOOL.decode(reader)
                12 -> name = ProtoAdapter.STRING.decode(reader)
                // Each tag-13 occurrence carries one string, appended in wire order.
                13 -> labels.add(ProtoAdapter.STRING.decode(reader))
                14 -> {
                    val decodedAttrs = attrsAdapter.decode(reader)
                    // putAll merges the decoded entry into attrs, so a key repeated across entries
                    // keeps the value read last.
                    attrs.apply { putAll(decodedAttrs) }
                }
                15 -> is_first_pub = ProtoAdapter.BOOL.decode(reader)
                16 -> is_intranet = ProtoAdapter.BOOL.decode(reader)
                else -> {
                    // Unrecognised fields are consumed and recorded by the reader, so
                    // endMessageAndGetUnknownFields can return them as the message's
                    // unknownFields.
                    reader.readUnknownField(nextTag)
                }

            }
        }

        return SubmitFeaturesRsp(
            id = id,
            audit_toggle = audit_toggle,
            name = name,
            labels = labels,
            attrs = attrs,
            is_first_pub = is_first_pub,
            is_intranet = is_intranet,
            unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        )
    }

    /**
     * No declared field is marked redacted, so all of them pass through unchanged and only
     * unknownFields is cleared.
     */
    override fun redact(value: SubmitFeaturesRsp): SubmitFeaturesRsp {
        return value.copy(unknownFields = ByteString.EMPTY)
    }


}
