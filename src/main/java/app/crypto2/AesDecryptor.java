/*
 * Decrypts a byte range in place with AES in counter mode, 16 bytes at a time. For each segment it
 * first appends the still-encrypted bytes to the shared BufferStream's pending output. It then
 * builds a counter block from the little-endian counter, encrypts that block with the engine's
 * round keys and state words, and XORs the resulting keystream over the segment. The engine needs
 * its round keys before the first call, and engine, bufferStream, counterBlock and keyStream must
 * be set. Counter persists across calls, so consecutive calls continue the same stream.
 */
package app.crypto2;

import app.text.AppHelper;

import streams.BufferStream;

import ciphers.AesEngine;

import java.io.ByteArrayOutputStream;

import net.lingala.zip4j.exception.ZipException;

public final class AesDecryptor implements Decryptor {
    /**
     * Supplies the round keys, the round count and the s0..s3 state words, which every block
     * overwrites.
     */
    public AesEngine       engine;
    /**
     * Receives a copy of each ciphertext segment before that segment is decrypted.
     */
    public BufferStream    bufferStream;

    /**
     * Block number for the next segment. Only its low 32 bits reach the counter block, and it
     * advances once per segment, including a short final one.
     */
    public int             counter;
    /**
     * Scratch input block of at least 16 bytes. Bytes 0-3 hold the counter little-endian, and
     * bytes 4-15 are zeroed again for every block.
     */
    public byte[]          counterBlock;
    /**
     * Holds the 16 encrypted counter bytes for the current segment. Unused tail bytes are dropped,
     * so a following call starts from a fresh counter value.
     */
    public byte[]          keyStream;

    @Override
    public final int decrypt(int startOffset, int length, byte[] buffer) throws ZipException {
        int segment = 16;
        int idx = startOffset;

        // Walks the range in steps of 16. A length of zero or less skips the loop, and length is
        // returned unchanged.
        while (idx < startOffset + length) {
            if (idx + 16 <= startOffset + length) {
                segment = 16;
            } else {
                // Short tail: with startOffset 10 and length 40 the segments are 16, 16 and 8
                // bytes, using counter values n, n+1 and n+2.
                segment = startOffset + length - idx;
            }

            final BufferStream stream = this.bufferStream;
            final ByteArrayOutputStream pending = stream.data;
            try {
                // flush the buffered bytes before they would exceed 4096
                if (pending.size() + segment > 4096) {
                    stream.flush(0);
                }
                // The ciphertext is copied here because the XOR below overwrites it in buffer.
                pending.write(buffer, idx, segment);
            } catch (IllegalStateException e) {
                // Rewrapped as an unchecked exception, so it reaches callers outside the declared
                // ZipException.
                throw new RuntimeException(e);
            }

            counterBlock[0] = ((byte)this.counter);
            counterBlock[1] = ((byte)(this.counter >> 8));
            counterBlock[2] = ((byte)(this.counter >> 16));
            counterBlock[3] = ((byte)(this.counter >> 24));

            for (int index = 4; index <= 15; index++) {
                counterBlock[index] = 0;
            }

            int i0;
            int i1;
            int i2;
            int i3;

            // These checks run after the segment was already written to the stream. A throw
            // therefore leaves the segment buffered while buffer stays undecrypted.
            if (this.engine.roundKeys == null) {
                throw new ZipException(AppHelper.removeMarkers("AES( en)gin*e n+ot ,ini-tia.lis/ed"));
            }
            if (16 > counterBlock.length) {
                throw new ZipException(AppHelper.removeMarkers("inp(ut )buf*fer+ to,o s-hor.t"));
            }
            if (16 > keyStream.length) {
                throw new ZipException(AppHelper.removeMarkers("out(put) bu*ffe+r t,oo -sho.rt"));
            }

            // Packs the block into four little-endian words, the same order in which the state is
            // unpacked into keyStream below.
            i0 = (this.counterBlock[0] & 0xFF) | (this.counterBlock[1] & 0xFF) << 8 |
                    (this.counterBlock[2] & 0xFF) << 16 | (this.counterBlock[3] & 0xFF) << 24;
            i1 = (this.counterBlock[4] & 0xFF) | (this.counterBlock[5] & 0xFF) << 8 |
                    (this.counterBlock[6] & 0xFF) << 16 | (this.counterBlock[7] & 0xFF) << 24;
            i2 = (this.counterBlock[8] & 0xFF) | (this.counterBlock[9] & 0xFF) << 8 |
                    (this.counterBlock[10] & 0xFF) << 16 | (this.counterBlock[11] & 0xFF) << 24;
            i3 = (this.counterBlock[12] & 0xFF) | (this.counterBlock[13] & 0xFF) << 8 |
                    (this.counterBlock[14] & 0xFF) << 16 | (this.counterBlock[15] & 0xFF) << 24;

            // AES addRoundKey(0)
            this.engine.s0 = i0 ^ this.engine.roundKeys[0][0];
            this.engine.s1 = i1 ^ this.engine.roundKeys[0][1];
            this.engine.s2 = i2 ^ this.engine.roundKeys[0][2];
            this.engine.s3 = i3 ^ this.engine.roundKeys[0][3];

            // AES rounds:
            int round = 1;
            // Each pass does two table rounds, keyed with round and round+1, so round grows by 2
            // per pass. With rounds equal to 10 the passes start at 1, 3, 5 and 7, and the loop
            // exits with round at 9.
            for (round = 1; round < this.engine.rounds - 1; round++) {
                i0 = AesEngine.TE[this.engine.s0 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][0];
                i1 = AesEngine.TE[this.engine.s1 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][1];
                i2 = AesEngine.TE[this.engine.s2 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][2];
                i3 = AesEngine.TE[this.engine.s3 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][3];
                round++;
                this.engine.s0 = AesEngine.TE[i0 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[i1 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[i2 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[i3 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][0];
                this.engine.s1 = AesEngine.TE[i1 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[i2 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[i3 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[i0 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][1];
                this.engine.s2 = AesEngine.TE[i2 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[i3 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[i0 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[i1 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][2];
                this.engine.s3 = AesEngine.TE[i3 & 0xFF] ^
                        AesEngine.rotateRight(AesEngine.TE[i0 >> 8 & 0xFF], 24) ^
                        AesEngine.rotateRight(AesEngine.TE[i1 >> 16 & 0xFF], 16) ^
                        AesEngine.rotateRight(AesEngine.TE[i2 >> 24 & 0xFF], 8) ^
                        this.engine.roundKeys[round][3];
            }

            // last full table round, followed by the S-box-only final round

            i0 = AesEngine.TE[this.engine.s0 & 0xFF] ^ AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 8 & 0xFF], 24) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 16 & 0xFF], 16) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 24 & 0xFF], 8) ^ this.engine.roundKeys[round][0];
            // Uses roundKeys[round] as the loop left it, giving the last mixing round.
            i1 = AesEngine.TE[this.engine.s1 & 0xFF] ^ AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 8 & 0xFF], 24) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 16 & 0xFF], 16) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 24 & 0xFF], 8) ^ this.engine.roundKeys[round][1];
            i2 = AesEngine.TE[this.engine.s2 & 0xFF] ^ AesEngine.rotateRight(AesEngine.TE[this.engine.s3 >> 8 & 0xFF], 24) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 16 & 0xFF], 16) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 24 & 0xFF], 8) ^ this.engine.roundKeys[round][2];
            i3 = AesEngine.TE[this.engine.s3 & 0xFF] ^ AesEngine.rotateRight(AesEngine.TE[this.engine.s0 >> 8 & 0xFF], 24) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s1 >> 16 & 0xFF], 16) ^
                    AesEngine.rotateRight(AesEngine.TE[this.engine.s2 >> 24 & 0xFF], 8) ^ this.engine.roundKeys[round][3];

            // Final round applies S-box bytes only, with no table mixing, keyed with
            // roundKeys[round + 1]. In the example above that is index 10, so roundKeys needs
            // rounds + 1 entries. The top byte needs no 0xFF mask because shifting by 24 drops any
            // higher bits.
            this.engine.s0 = AesEngine.SBOX[i0 & 0xFF] & 0xFF ^ (AesEngine.SBOX[i1 >> 8 & 0xFF] & 0xFF) << 8 ^
                    (AesEngine.SBOX[i2 >> 16 & 0xFF] & 0xFF) << 16 ^ AesEngine.SBOX[i3 >> 24 & 0xFF] << 24 ^
                    this.engine.roundKeys[round + 1][0];
            this.engine.s1 = AesEngine.SBOX[i1 & 0xFF] & 0xFF ^ (AesEngine.SBOX[i2 >> 8 & 0xFF] & 0xFF) << 8 ^
                    (AesEngine.SBOX[i3 >> 16 & 0xFF] & 0xFF) << 16 ^ AesEngine.SBOX[i0 >> 24 & 0xFF] << 24 ^
                    this.engine.roundKeys[round + 1][1];
            this.engine.s2 = AesEngine.SBOX[i2 & 0xFF] & 0xFF ^ (AesEngine.SBOX[i3 >> 8 & 0xFF] & 0xFF) << 8 ^
                    (AesEngine.SBOX[i0 >> 16 & 0xFF] & 0xFF) << 16 ^ AesEngine.SBOX[i1 >> 24 & 0xFF] << 24 ^
                    this.engine.roundKeys[round + 1][2];
            this.engine.s3 = AesEngine.SBOX[i3 & 0xFF] & 0xFF ^ (AesEngine.SBOX[i0 >> 8 & 0xFF] & 0xFF) << 8 ^
                    (AesEngine.SBOX[i1 >> 16 & 0xFF] & 0xFF) << 16 ^ AesEngine.SBOX[i2 >> 24 & 0xFF] << 24 ^
                    this.engine.roundKeys[round + 1][3];

            // Unpacks the state little-endian, the inverse of the packing above.
            this.keyStream[0] = ((byte)this.engine.s0);
            this.keyStream[1] = ((byte)(this.engine.s0 >> 8));
            this.keyStream[2] = ((byte)(this.engine.s0 >> 16));
            this.keyStream[3] = ((byte)(this.engine.s0 >> 24));
            this.keyStream[4] = ((byte)this.engine.s1);
            this.keyStream[5] = ((byte)(this.engine.s1 >> 8));
            this.keyStream[6] = ((byte)(this.engine.s1 >> 16));
            this.keyStream[7] = ((byte)(this.engine.s1 >> 24));
            this.keyStream[8] = ((byte)this.engine.s2);
            this.keyStream[9] = ((byte)(this.engine.s2 >> 8));
            this.keyStream[10] = ((byte)(this.engine.s2 >> 16));
            this.keyStream[11] = ((byte)(this.engine.s2 >> 24));
            this.keyStream[12] = ((byte)this.engine.s3);
            this.keyStream[13] = ((byte)(this.engine.s3 >> 8));
            this.keyStream[14] = ((byte)(this.engine.s3 >> 16));
            this.keyStream[15] = ((byte)(this.engine.s3 >> 24));

            // Only segment bytes are XORed, so a short tail uses just the first bytes of
            // keyStream.
            for (int index = 0; index < segment; index++) {
                buffer[(idx + index)] = ((byte)(buffer[(idx + index)] ^ this.keyStream[index]));
            }

            this.counter += 1;
            idx += segment;
        }
        // Returns length as given, which for positive values equals the number of bytes processed.
        return length;
    }
}
