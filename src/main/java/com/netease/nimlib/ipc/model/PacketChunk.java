/*
 * Moves one protocol packet, an encoded header plus a body, across Android Parcels, cutting bodies
 * longer than 102400 bytes into several parcels and joining them again on the reading side. A
 * sender builds a chunk from a request or a raw response packet, calls split, and writes each
 * returned chunk; writePacket sends at most 102400 body bytes starting at that chunk's own
 * position. On reading, CREATOR passes each parcel to PacketCodec.receive, which keeps the first
 * chunk of an unfinished packet in a static map keyed by packetId and appends later chunks to it.
 * Only when the collected body reaches totalSize is the packet returned, flipped for reading; a
 * partial chunk comes back as null. Chunks of one packet must be read first chunk first and in
 * body order, because appending goes by position alone.
 */
package com.netease.nimlib.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.text.AppHelper;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PacketChunk implements Parcelable {
  /**
   * Decoding goes through receive, so a parcel holding an unfinished chunk yields null. The flip
   * turns the fully written body, whose position is at its end, into a buffer readable from 0 to
   * its length.
   */
  public static final Creator<PacketChunk> CREATOR =
      new Creator() {
        public PacketChunk createFromParcel(Parcel source) {
          PacketChunk pkg = PacketCodec.receive(source);
          if (pkg != null) {
            ((Buffer) pkg.data).flip();
          }

          return pkg;
        }

        public PacketChunk[] newArray(int size) {
          return new PacketChunk[size];
        }
      };
  /**
   * Holds the header's getSeqNum value in the response constructor and travels through the parcel
   * unchanged.
   */
  private long readTime;
  /**
   * While sending, the position marks where this chunk's slice starts; while receiving, the
   * position counts the body bytes collected so far.
   */
  private ByteBuffer data;
  /**
   * Encoded header, sent from offset 0 to its limit; null after reading a parcel whose header
   * length was 0.
   */
  private ByteBuffer content;
  /**
   * Zero on every chunk except the first, and readPacket and receive use that zero to tell later
   * chunks apart.
   */
  private int totalSize;
  /**
   * Holds request.isAckRequired() for requests; the response constructor leaves it false.
   */
  private boolean last;
  public int packetId;
  private long ackTime;
  private int type;
  private long sendTime;

  private PacketChunk() {}

  /**
   * A request whose toPacket returns null gets an empty body, which isComplete accepts without
   * chunking; exceptions from the request propagate to the caller.
   */
  public PacketChunk(BaseRequest request) throws Exception {
    this.packetId = IdGenerator.next();
    PacketWriter headerWriter = new PacketWriter();
    request.getPacket().writeTo(headerWriter);
    this.content = headerWriter.toBuffer();
    PacketWriter packet = request.toPacket();
    if (packet != null) {
      this.data = packet.toBuffer();
    } else {
      this.data = ByteBuffer.allocate(0);
    }

    this.type = request.getSerial();
    this.last = request.isAckRequired();
  }

  /**
   * The body uses the reader's duplicateBuffer; the three times come from getSendTime, getRecvTime
   * and getSeqNum of the header.
   */
  public PacketChunk(BaseResponse.RawPacket packet) {
    this.packetId = IdGenerator.next();
    PacketWriter packetWriter = new PacketWriter();
    packet.header.writeTo(packetWriter);
    this.content = packetWriter.toBuffer();
    PacketReader packetReader = packet.body;
    if (packetReader != null) {
      this.data = packetReader.duplicateBuffer();
    } else {
      this.data = ByteBuffer.allocate(0);
    }

    this.type = packet.ackId;
    this.sendTime = packet.header.getSendTime();
    this.ackTime = packet.header.getRecvTime();
    this.readTime = packet.header.getSeqNum();
  }

  public ByteBuffer getData() {
    return this.data;
  }

  public boolean isLast() {
    return this.last;
  }

  public int getType() {
    return this.type;
  }

  public long getSendTime() {
    return this.sendTime;
  }

  public long getAckTime() {
    return this.ackTime;
  }

  public long getReadTime() {
    return this.readTime;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    PacketCodec.writePacket(dest, this);
  }

  /**
   * Parses content into a new header on each call; null when no header bytes arrived.
   */
  public PacketHeader toPacket() {
    if (this.content != null) {
      PacketHeader header = new PacketHeader();
      header.readFrom(new PacketReader(this.content));
      return header;
    } else {
      return null;
    }
  }

  public List<PacketChunk> split() {
    return PacketCodec.split(this);
  }

  public void setDataFrom(PacketWriter writer) {
    if (writer != null) {
      this.data = writer.toBuffer();
    } else {
      this.data = ByteBuffer.allocate(0);
    }
  }

  public static class PacketCodec {
    // Partially received packets, keyed by packet id, until all chunks have arrived
    private static SparseArray<PacketChunk> pending = new SparseArray();

    // Splits the body into views of at most 102400 bytes each; only the first keeps the total size
    public static List<PacketChunk> split(PacketChunk packet) {
      // Example: 250000 remaining bytes give 249999 / 102400 + 1 = 3 chunks; an empty body gives
      // -1 / 102400 + 1 = 1, since Java division truncates toward zero.
      packet.totalSize = packet.getRemainingData();
      int chunkNum = (packet.totalSize - 1) / 102400 + 1;
      ArrayList<PacketChunk> chunks = new ArrayList<>(chunkNum);
      // The original object serves as the first chunk; writePacket caps what it sends.
      chunks.add(packet);

      for (int i = 1; i < chunkNum; ++i) {
        PacketChunk chunk = new PacketChunk();
        chunk.packetId = packet.packetId;
        chunk.type = packet.type;
        chunk.sendTime = packet.sendTime;
        chunk.ackTime = packet.ackTime;
        chunk.readTime = packet.readTime;
        // Later chunks share the backing bytes and only move their position: in the example chunk
        // 2 starts 204800 past the original position and sends the last 45200 bytes.
        chunk.data = packet.data.duplicate();
        ((Buffer) chunk.data).position(i * 102400 + packet.data.position());
        chunk.last = packet.last;
        chunks.add(chunk);
      }

      return chunks;
    }

    /**
     * Reads fields in exactly the order writePacket writes them; a change to one must be mirrored
     * in the other.
     */
    public static PacketChunk readPacket(Parcel source) {
      PacketChunk packet = new PacketChunk();
      packet.packetId = source.readInt();
      packet.type = source.readInt();
      packet.sendTime = source.readLong();
      packet.ackTime = source.readLong();
      packet.readTime = source.readLong();
      int contentLen = source.readInt();
      if (contentLen > 0) {
        // createByteArray reads its own length prefix, so contentLen only signals whether bytes
        // follow.
        packet.content = ByteBuffer.wrap(source.createByteArray());
      }

      packet.totalSize = source.readInt();
      int dataLen = source.readInt();
      if (dataLen > 0) {
        byte[] data = source.createByteArray();
        if (packet.totalSize > 0) {
          // A first chunk holding the whole body is wrapped with position at its end, which
          // isComplete counts as done.
          if (packet.totalSize == dataLen) {
            packet.data = ByteBuffer.wrap(data);
            ((Buffer) packet.data).position(dataLen);
          } else {
            // Otherwise a buffer of the full size receives this chunk's bytes at its start,
            // leaving position at dataLen for later appends.
            packet.data = ByteBuffer.allocate(packet.totalSize);
            packet.data.put(data);
          }
        } else {
          // Later chunks are wrapped from 0 to dataLen so that receive can put all of them.
          packet.data = ByteBuffer.wrap(data, 0, dataLen);
        }
      } else {
        packet.data = ByteBuffer.allocate(0);
      }

      packet.last = source.readInt() > 0;
      return packet;
    }

    // Returns the whole packet once complete, otherwise stores or merges the chunk and returns null
    public static PacketChunk receive(Parcel source) {
      PacketChunk packet = readPacket(source);
      if (isComplete(packet)) {
        return packet;
      } else {
        if (packet.totalSize > 0) {
          // A new first chunk replaces any pending entry with the same id.
          pending.put(packet.packetId, packet);
        } else {
          // A later chunk with no pending first chunk is dropped and null is returned.
          PacketChunk merged = pending.get(packet.packetId);
          if (merged != null) {
            // ByteBuffer.put throws BufferOverflowException if the chunks together exceed
            // totalSize.
            merged.data.put(packet.data);
            if (isComplete(merged)) {
              pending.remove(merged.packetId);
              return merged;
            }
          }
        }

        return null;
      }
    }

    private static boolean isComplete(PacketChunk packet) {
      // Example: totalSize 250000 is reached only when the third chunk's 45200 bytes move the
      // position from 204800 to 250000.
      return packet.data.capacity() == 0 || packet.totalSize > 0 && packet.data.position() == packet.totalSize;
    }

    public static void writePacket(Parcel dest, PacketChunk packet) {
      dest.writeInt(packet.packetId);
      dest.writeInt(packet.type);
      dest.writeLong(packet.sendTime);
      dest.writeLong(packet.ackTime);
      dest.writeLong(packet.readTime);
      // Sends bytes 0 to limit regardless of the position; array() needs an accessible backing
      // array.
      if (packet.content != null && packet.content.remaining() > 0) {
        dest.writeInt(packet.content.limit());
        dest.writeByteArray(packet.content.array(), 0, packet.content.limit());
      } else {
        dest.writeInt(0);
      }

      dest.writeInt(packet.totalSize);
      if (packet.data.remaining() > 0) {
        // Sends only this chunk's slice: whichever is smaller, the remaining bytes or 102400.
        int length = Math.min(packet.data.remaining(), 102400);
        dest.writeInt(length);
        Logger.logDebug(AppHelper.removeMarkers("Tra(nsp)ort"), AppHelper.removeMarkers("wri(teB)yte*Arr+ay ,len-: ") + length);
        dest.writeByteArray(packet.data.array(), packet.data.position(), length);
      } else {
        dest.writeInt(0);
      }

      dest.writeInt(packet.last ? 1 : 0);
    }
  }

  private int getRemainingData() {
    return this.data.remaining();
  }

  /**
   * Numbering starts at 1 and rises by one per packet built by a public constructor, shared by all
   * instances; past Integer.MAX_VALUE the AtomicInteger wraps to negative values.
   */
  public static final class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);

    public static int next() {
      return counter.incrementAndGet();
    }
  }
}
