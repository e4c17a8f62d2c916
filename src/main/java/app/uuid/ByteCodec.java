/*
 * Declares no members; HexCodec extends it to hold static byte helpers.
 */
package app.uuid;

public class ByteCodec {
}
