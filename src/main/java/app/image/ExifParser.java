package app.image;

import android.util.Log;

import androidx.appcompat.app.EW;

import app.buttons.ButtonHelpers;
import app.text.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ExifParser {

  /** Bytes expected at the start of the EXIF segment. */

  public static final byte[] exifHeader =
          AppHelper.decode("").getBytes(StandardCharsets.UTF_8);

  private static final int INTEL_TIFF_MAGIC = 0x4949;
  private static final int MOTOROLA_TIFF_MAGIC = 0x4d4d;
  private static final int ORIENTATION_TAG_TYPE = 0x0112;

  public static final int[] bytesPerFormat = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
  public final StreamReader reader;

  public ExifParser(InputStream is) {
    reader = new StreamReader(is);
  }

  /**
   * Parses the input stream and returns the orientation if one was found.
   */
  public int getOrientation() throws IOException {
    int magicNumber = reader.getUInt16();
    // Check for the JPEG MAGIC_NUMBER: 0xFFD8.
    if (!handles(magicNumber)) {
      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        Log.d(AppHelper.decode(""), AppHelper.decode("") + magicNumber);
      }
      return -1;
    }
    int segmentLength = moveToExifSegmentAndGetLength();
    if (segmentLength == -1) {
      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        Log.d(AppHelper.decode(""), AppHelper.decode(""));
      }
      return -1;
    }

    byte[] segmentData = new byte[segmentLength];
    int segmentBytesRead = reader.read(segmentData);
    if (segmentBytesRead != segmentLength) {
      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        Log.d(AppHelper.decode(""), ButtonHelpers.appendPair("", new StringBuilder(),
                segmentLength, "", segmentBytesRead));
      }
      return -1;
    } else {
      return parseExifSegment(segmentData, segmentLength);
    }
  }

  private boolean handles(int imageMagicNumber) {
    return (imageMagicNumber & 0xFFD8) == 0xFFD8
            || imageMagicNumber == MOTOROLA_TIFF_MAGIC
            || imageMagicNumber == INTEL_TIFF_MAGIC;
  }

  /**
   * Moves reader to the beginning of the EXIF segment and returns the length of the segment it
   * found or -1 if not found.
   */
  private int moveToExifSegmentAndGetLength() throws IOException {
    short segmentId;
    int segmentLength;
    int segmentLengthAfterLengthBytes;

    while (true) {
      segmentId = reader.getUInt8();
      if (segmentId != 0xFF) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""),
                  AppHelper.decode("") + segmentId);
        }
        return -1;
      }

      segmentId = reader.getUInt8();
      if (segmentId == 0xDA) {
        return -1;
      }
      if (segmentId == 0xD9) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""), AppHelper.decode(""));
        }
        return -1;
      }
      segmentLength = reader.getUInt16();
      segmentLengthAfterLengthBytes = segmentLength - 2;

      if (segmentId != 0xE1) {
        int bytesSkipped = (int) reader.skip(segmentLengthAfterLengthBytes);
        if (bytesSkipped != segmentLengthAfterLengthBytes) {
          if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
            String tag = AppHelper.decode("");
            StringBuilder builder = new StringBuilder();
            EW.up("", builder, segmentId, "", segmentLengthAfterLengthBytes);
            Log.d(tag, builder.append(AppHelper.decode("")).append(bytesSkipped).toString());
          }
          return -1;
        }
      } else {
        return segmentLengthAfterLengthBytes;
      }
    }
  }

  private int parseExifSegment(byte[] segmentData, int segmentLength) {
    final boolean isExifSegmentHeaderValid = segmentLength > exifHeader.length
            && isValid(segmentData, segmentLength);
    if (!isExifSegmentHeaderValid) {
      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        Log.d(AppHelper.decode(""), AppHelper.decode(""));
      }
      return -1;
    }

    ByteBufferReader byteBufferReader = new ByteBufferReader(segmentData, segmentLength);
    // Skip the header bytes.
    int startOfTiffHeader = AppHelper.decode("").length();

    // Read the TIFF header.
    short byteOrderIdentifier = byteBufferReader.getInt16(startOfTiffHeader);

    // Set the byte order for the buffer.
    ByteOrder byteOrder;
    if (byteOrderIdentifier == MOTOROLA_TIFF_MAGIC) {
      byteOrder = ByteOrder.BIG_ENDIAN;
    } else if (byteOrderIdentifier == INTEL_TIFF_MAGIC) {
      byteOrder = ByteOrder.LITTLE_ENDIAN;
    } else {
      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        Log.d(AppHelper.decode(""),
                AppHelper.decode("") + byteOrderIdentifier);
      }
      byteOrder = ByteOrder.BIG_ENDIAN;
    }
    byteBufferReader.order(byteOrder);

    // Skip the TIFF header.
    // This is the offset from the beginning of the TIFF header to the first IFD (Image File
    // Directory).
    startOfTiffHeader += byteBufferReader.getInt32(startOfTiffHeader + 4 /* tiffHeaderOffset */);

    return findOrientation(byteBufferReader, startOfTiffHeader);
  }

  private static boolean isValid(byte[] header, int headerLength) {
    if (headerLength <= exifHeader.length) {
      return false;
    }

    for (int i = 0; i < exifHeader.length; i++) {
      if (header[i] != exifHeader[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the EXIF segment orientation or -1 if the segment doesn't contain orientation
   * information.
   */
  private static int findOrientation(ByteBufferReader reader, int tiffHeaderOffset) {
    // Read the 2-byte entry count, then move past it to the first entry.
    short numberOfDirectoryEntries = reader.getInt16(tiffHeaderOffset);
    tiffHeaderOffset += 2;

    for (int i = 0; i < numberOfDirectoryEntries; i++) {
      int tagNumber = reader.getInt16(tiffHeaderOffset + 12 * i);
      if (tagNumber != ORIENTATION_TAG_TYPE) {
        continue;
      }

      short typeOfValue = reader.getInt16(tiffHeaderOffset + 12 * i + 2);
      if (typeOfValue < 1 || typeOfValue > 12) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""),
                  AppHelper.decode("") + typeOfValue);
        }
        continue;
      }

      int numberOfComponents = reader.getInt32(tiffHeaderOffset + 12 * i + 4);
      if (numberOfComponents < 0) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""),
                  AppHelper.decode(""));
        }
        continue;
      }

      if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
        String tag = AppHelper.decode("");
        StringBuilder builder = new StringBuilder();
        EW.up("", builder, i, "", tagNumber);
        Log.d(tag, ButtonHelpers.appendPair("", builder, typeOfValue, "",
                numberOfComponents));
      }

      int byteCount = numberOfComponents + bytesPerFormat[typeOfValue];
      if (byteCount > 4) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""), AppHelper.decode("") + typeOfValue);
        }
        continue;
      }
      // 8 bytes are each entry is composed of a 2-byte tag type, 2-byte format, 4-byte
      // number of components, and a 4-byte value or offset to the value.
      int tagValueOffset = tiffHeaderOffset + 12 * i + 8;
      if (tagValueOffset < 0 || tagValueOffset > reader.length()) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""), ButtonHelpers.appendPair("", new StringBuilder(),
                  tagValueOffset, "", tagNumber));
        }
        continue;
      }
      if (byteCount < 0 || tagValueOffset + byteCount > reader.length()) {
        if (Log.isLoggable(AppHelper.decode(""), Log.DEBUG)) {
          Log.d(AppHelper.decode(""), AppHelper.decode("") + tagNumber);
        }
        continue;
      }

      return reader.getInt16(tagValueOffset);
    }

    return -1;
  }

  /**
   * Wrapper for a {@link java.io.InputStream} that allows JPEG data manipulations. Contains
   * methods to get bytes in {@link java.nio.ByteOrder#BIG_ENDIAN} order.
   */
  public static final class StreamReader {
    public final InputStream is;

    public StreamReader(InputStream is) {
      this.is = is;
    }

    int read(byte[] buffer) throws IOException {
      int requestedByteCount = buffer.length;
      int bytesReadTotal = 0;
      int lastBytesRead = 0;
      while (bytesReadTotal < requestedByteCount && (lastBytesRead = is.read(buffer,
              bytesReadTotal, requestedByteCount - bytesReadTotal)) != -1) {
        bytesReadTotal += lastBytesRead;
      }

      return bytesReadTotal;
    }

    short getUInt8() throws IOException {
      return (short) (is.read() & 0xFF);
    }

    int getUInt16() throws IOException {
      return (is.read() << 8 & 0xFF00) | (is.read() & 0xFF);
    }

    long skip(long total) throws IOException {
      long toSkip = total;
      while (toSkip > 0) {
        long skipped = is.skip(toSkip);
        if (skipped > 0) {
          toSkip -= skipped;
        } else {
          // Skip has no specific contract as to what happens if you reach the end of
          // the stream. To differentiate between temporarily not having more data and
          // having finished the stream, we read a single byte when we fail to skip any
          // amount of data.
          int testEofByte = is.read();
          if (testEofByte == -1) {
            break;
          } else {
            toSkip--;
          }
        }
      }
      return total - toSkip;
    }
  }

  /** Wrapper for a {@link java.nio.ByteBuffer} providing utility methods. */
  public static final class ByteBufferReader {
    public final ByteBuffer byteBuffer;

    public ByteBufferReader(byte[] bytes, int length) {
      byteBuffer = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(length);
    }

    /**
     * Returns a short int from the stream.
     */
    short getInt16(int offset) {
      return byteBuffer.getShort(offset);
    }

    /**
     * Returns an int from the stream.
     */
    int getInt32(int offset) {
      return byteBuffer.getInt(offset);
    }

    void order(ByteOrder byteOrder) {
      byteBuffer.order(byteOrder);
    }

    int length() {
      return byteBuffer.remaining();
    }
  }
}
