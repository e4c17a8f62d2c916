/*
 * Decodes a hex string into a byte array using one shared HexStreamDecoder, whose table is only
 * read after construction.
 */
package com.netease.nimlib.push.packet.crypto.hex;

import app.buttons.ButtonHelpers;

import java.io.ByteArrayOutputStream;

public class HexUtil {
    private static final HexDecoder decoder = new HexStreamDecoder();

    public static byte[] decode(String hexString) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            decoder.decode(hexString, outputStream);
        } catch (Exception e) {
            throw new HexException(ButtonHelpers.appendError("exc(ept)ion* de+cod,ing- He.x s/tri0ng:1 ", new StringBuilder(), e), e);
        }
        return outputStream.toByteArray();
    }
}
