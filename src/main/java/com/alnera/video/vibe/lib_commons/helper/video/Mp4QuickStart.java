/*
 * Rewrites an MP4/QuickTime file so its moov atom (the movie header) comes before the media data
 * instead of after it. quickStartFile opens both files and passes their channels to relocateMoov.
 * relocateMoov first walks the top-level atoms by their headers and keeps a copy of the ftyp atom.
 * It then reads the moov atom from the end of the file, adds the moov size to every chunk offset
 * in its stco and co64 tables, and writes ftyp, the patched moov and then the data in between.
 * Problems with the file surface as QtFastStartException subclasses, which quickStartFile turns
 * into a false result and a deleted destination file.
 */
package com.alnera.video.vibe.lib_commons.helper.video;

import app.text.AppHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public final class Mp4QuickStart {
    /**
     * Atom type tags held as big-endian ints so they can be compared directly with the type field
     * of a header; the TOP_LEVEL ones, together with moov and ftyp, are the only types the header
     * scan accepts.
     */
    public static final int TOP_LEVEL_ATOM_1 = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_2 = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_3 = fourCcToInt(new byte[]{});
    public static final int MOOV_ATOM = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_4 = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_5 = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_6 = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_7 = fourCcToInt(new byte[]{});
    public static final int FTYP_ATOM = fourCcToInt(new byte[]{});
    public static final int TOP_LEVEL_ATOM_8 = fourCcToInt(new byte[]{});
    public static final int CMOV_ATOM = fourCcToInt(new byte[]{});
    public static final int STCO_ATOM = fourCcToInt(new byte[]{});
    public static final int CO64_ATOM = fourCcToInt(new byte[]{});

    /**
     * Closes the stream and swallows any IOException, so that cleanup in quickStartFile cannot
     * hide the original failure; null is accepted because a stream may never have been opened.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                AppHelper.removeMarkers("");
            }
        }
    }

    // Reads a four-byte atom type as a big-endian int.
    public static int fourCcToInt(byte[] name) {
        // getInt reads the first four bytes with the most significant byte first, so the tag
        // characters map to the int in file order.
        ByteBuffer buffer = ByteBuffer.wrap(name).order(ByteOrder.BIG_ENDIAN);
        return buffer.getInt();
    }

    /**
     * Narrows a size to int for buffer allocation; negative values and values above
     * Integer.MAX_VALUE are rejected, e.g. 3000000000 throws UnsupportedFileException.
     */
    public static int toSafeInt(long value) throws UnsupportedFileException {
        if (value > 2147483647L || value < 0) {
            throw new UnsupportedFileException(AppHelper.removeMarkers(""));
        }
        return (int) value;
    }

    // Writes src to dst with the trailing moov atom placed before the media data,
    // shifting every chunk offset by the size of the moved atom.
    public static boolean relocateMoov(FileChannel src, FileChannel dst) throws IOException, MalformedFileException, UnsupportedFileException {
        int headerSize;
        long bytesRead;
        // Each atom header is a 4-byte size followed by a 4-byte type.
        ByteBuffer headerBuffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN);
        int topAtomType = 0;
        long topAtomSize = 0;
        long mdatOffset = 0;
        ByteBuffer ftypBuffer = null;
        // Reads one top-level header per pass and moves the channel to the next atom. The loop
        // stops on a short read, an unknown type or a size below 8, so afterwards topAtomType and
        // topAtomSize describe the last atom that was read.
        while (true) {
            ((Buffer) headerBuffer).clear();
            int bytesRead2 = src.read(headerBuffer);
            ((Buffer) headerBuffer).flip();
            if (bytesRead2 != headerBuffer.capacity()) {
                break;
            }
            // The mask reads the 32-bit size as unsigned, so 0xFFFFFFFF becomes 4294967295 instead
            // of -1.
            topAtomSize = headerBuffer.getInt() & 4294967295L;
            topAtomType = headerBuffer.getInt();
            if (topAtomType == FTYP_ATOM) {
                // The whole ftyp atom is buffered, including the 8 header bytes copied back from
                // headerBuffer, so it can be written out unchanged later.
                headerSize = toSafeInt(topAtomSize);
                ftypBuffer = ByteBuffer.allocate(headerSize).order(ByteOrder.BIG_ENDIAN);
                ((Buffer) headerBuffer).rewind();
                ftypBuffer.put(headerBuffer);
                bytesRead = src.read(ftypBuffer);
                if (bytesRead < headerSize - 8) {
                    break;
                }
                ((Buffer) ftypBuffer).flip();
                // The media copy starts here, directly after ftyp.
                mdatOffset = src.position();
            } else if (topAtomSize == 1) {
                ((Buffer) headerBuffer).clear();
                ((Buffer) headerBuffer).clear();
                // A size field of 1 means the real size follows as a 64-bit value, which makes
                // this a 16-byte header.
                long bytesRead3 = src.read(headerBuffer);
                ((Buffer) headerBuffer).flip();
                if (bytesRead3 != headerBuffer.capacity()) {
                    break;
                }
                topAtomSize = headerBuffer.getLong();
                if (topAtomSize < 0) {
                    throw new UnsupportedFileException(AppHelper.removeMarkers(""));
                }
                // The skip subtracts the 16 header bytes already read: an atom at P with size 100
                // leaves the channel at P+16, and P+16+100-16 lands on the next atom at P+100.
                src.position((src.position() + topAtomSize) - 16);
            } else {
                // For an atom at 0 with size 32, the channel sits at 8 after the header, and
                // 8+32-8 moves it to 32.
                src.position((src.position() + topAtomSize) - 8);
            }
            if (topAtomType != TOP_LEVEL_ATOM_1 && topAtomType != TOP_LEVEL_ATOM_2 && topAtomType != TOP_LEVEL_ATOM_3 && topAtomType != MOOV_ATOM && topAtomType != TOP_LEVEL_ATOM_4 && topAtomType != TOP_LEVEL_ATOM_5 && topAtomType != TOP_LEVEL_ATOM_6 && topAtomType != TOP_LEVEL_ATOM_7 && topAtomType != TOP_LEVEL_ATOM_8 && topAtomType != FTYP_ATOM) {
                AppHelper.removeMarkers("");
                break;
            }
            // A size below 8 cannot even cover its own header and would never advance the scan.
            if (topAtomSize < 8) {
                break;
            }
        }
        // Only a file whose last scanned atom is moov is rewritten; any other layout returns false
        // and writes nothing.
        if (topAtomType != MOOV_ATOM) {
            AppHelper.removeMarkers("");
            return false;
        }
        int moovAtomSize = toSafeInt(topAtomSize);
        long fileSize = src.size();
        // The moov atom is taken to end the file, so it starts at fileSize minus its size, e.g. a
        // 10000-byte file with an 800-byte moov gives 9200.
        long remaining = fileSize - moovAtomSize;
        ByteBuffer moovBuffer = ByteBuffer.allocate(moovAtomSize).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) moovBuffer).clear();
        // A positional read, which does not move the channel's position.
        long bytesRead4 = src.read(moovBuffer, remaining);
        ((Buffer) moovBuffer).flip();
        if (bytesRead4 != moovBuffer.capacity()) {
            throw new MalformedFileException(AppHelper.removeMarkers(""));
        }
        // Offset 12 is the type field of the first child, after the 8-byte moov header and the
        // child's 4-byte size; a compressed movie header cannot be patched in place.
        if (moovBuffer.getInt(12) == CMOV_ATOM) {
            throw new UnsupportedFileException(AppHelper.removeMarkers(""));
        }
        // Scans moov one byte at a time for a stco or co64 type tag. A match patches that table
        // and leaves the position after its entries; any other byte advances by one.
        while (moovBuffer.remaining() >= 8) {
            int atomStart = moovBuffer.position();
            int atomType = moovBuffer.getInt(atomStart + 4);
            if (atomType == STCO_ATOM || atomType == CO64_ATOM) {
                long atomLength = ((long) moovBuffer.getInt(atomStart)) & 4294967295L;
                if (atomLength > moovBuffer.remaining()) {
                    throw new MalformedFileException(AppHelper.removeMarkers(""));
                }
                ((Buffer) moovBuffer).position(atomStart + 12);
                if (moovBuffer.remaining() < 4) {
                    throw new MalformedFileException(AppHelper.removeMarkers(""));
                }
                int entryCount = moovBuffer.getInt();
                if (entryCount < 0) {
                    throw new UnsupportedFileException(AppHelper.removeMarkers(""));
                }
                if (atomType == STCO_ATOM) {
                    AppHelper.removeMarkers("");
                    if (moovBuffer.remaining() < entryCount * 4) {
                        throw new MalformedFileException(AppHelper.removeMarkers(""));
                    }
                    for (int i = 0; i < entryCount; i++) {
                        // The absolute get reads the entry without moving the position, and the
                        // relative putInt then overwrites it and advances 4 bytes. Because moov
                        // now precedes the data, every offset grows by the moov size, e.g. 1000
                        // with an 800-byte moov becomes 1800.
                        int originalOffset = moovBuffer.getInt(moovBuffer.position());
                        int newOffset = originalOffset + moovAtomSize;
                        // stco offsets are unsigned 32-bit, so a negative original that turns
                        // non-negative means the sum passed 2^32, e.g. 0xFFFFFF00 plus 0x200 wraps
                        // to 0x100.
                        if (originalOffset < 0 && newOffset >= 0) {
                            throw new UnsupportedFileException(AppHelper.removeMarkers(""));
                        }
                        moovBuffer.putInt(newOffset);
                    }
                } else if (atomType == CO64_ATOM) {
                    AppHelper.removeMarkers("");
                    if (moovBuffer.remaining() < entryCount * 8) {
                        throw new MalformedFileException(AppHelper.removeMarkers(""));
                    }
                    for (int i2 = 0; i2 < entryCount; i2++) {
                        // Same read-then-overwrite pattern, using 8-byte entries.
                        long origin = moovBuffer.getLong(moovBuffer.position());
                        moovBuffer.putLong(origin + moovAtomSize);
                    }
                }
            } else {
                ((Buffer) moovBuffer).position(moovBuffer.position() + 1);
            }
        }
        src.position(mdatOffset);
        if (ftypBuffer != null) {
            AppHelper.removeMarkers("");
            ((Buffer) ftypBuffer).rewind();
            // Output order is ftyp, then the patched moov, then the media data.
            dst.write(ftypBuffer);
        }
        AppHelper.removeMarkers("");
        ((Buffer) moovBuffer).rewind();
        dst.write(moovBuffer);
        AppHelper.removeMarkers("");
        long startPos = mdatOffset;
        // Copies the bytes from just after ftyp up to where moov begins, e.g. mdatOffset 32 and
        // moov at 9200 gives 9168 bytes.
        src.transferTo(startPos, remaining - startPos, dst);
        return true;
    }

    /**
     * Returns true only when the rewrite finished. On a false result or an exception the
     * destination file is deleted, and exceptions are printed and reported as false.
     */
    public static boolean quickStartFile(String srcFile, String dstFile) {
        try {
            File tmpFile = new File(srcFile);
            File file = new File(dstFile);
            FileInputStream fileInputStream = null;
            FileOutputStream out = null;
            boolean relocated;
            try {
                fileInputStream = new FileInputStream(tmpFile);
                FileChannel fIn = fileInputStream.getChannel();
                out = new FileOutputStream(file);
                FileChannel fc = out.getChannel();
                relocated = relocateMoov(fIn, fc);
            } catch (Throwable e) {
                closeQuietly(fileInputStream);
                closeQuietly(out);
                file.delete();
                throw e;
            }
            closeQuietly(fileInputStream);
            closeQuietly(out);
            if (!relocated) {
                file.delete();
            }
            return relocated;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Common parent, so that callers can catch malformed and unsupported files together.
     */
    public static class QtFastStartException extends Exception {
        public QtFastStartException(String str) {
            super(str);
        }
    }

    public static class MalformedFileException extends QtFastStartException {
        public MalformedFileException(String str) {
            super(str);
        }
    }

    public static class UnsupportedFileException extends QtFastStartException {
        public UnsupportedFileException(String str) {
            super(str);
        }
    }
}
