/*
 * Static helpers that copy, move and zero bytes in ByteBuffers at absolute indexes. They use
 * native memory calls for direct buffers and plain Java array transfers for heap buffers, except
 * moveBuffer, which needs a direct buffer. copyBuffer and zeroBuffer leave positions just past the
 * bytes they touched. moveBuffer leaves the position at the destination start.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import androidx.appcompat.app.EW;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class ByteBufferHelper implements Marker {

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public static void copyBuffer(ByteBuffer src,
                    int srcPosition,
                    ByteBuffer dst,
                    int dstPosition,
                                  int size) {
        // Only the source range is checked. For example, srcPosition 100 with size 50 against a
        // capacity of 120 gives 150 > 120, which throws.
        if (srcPosition + size > src.capacity()) {
            StringBuilder builder = new StringBuilder();
            EW.up("src(Pos) = ", builder, srcPosition, ", s(ize) = ", size);
            throw new IllegalStateException(builder.append(AppHelper.removeMarkers(", c(apa)cit*y =+ "))
                    .append(src.capacity()).toString());
        }
        // The native copy runs only when both buffers are direct. A mixed or heap pair goes
        // through a temporary array.
        if (src.isDirect() && dst.isDirect()) {
            native_copyMemory(src, srcPosition, dst, dstPosition, size);
            dst.position(dstPosition + size);
            src.position(srcPosition + size);
        } else {
            // get and put advance both positions by size, matching the explicit position updates
            // on the native path.
            byte[] data = new byte[size];
            src.position(srcPosition);
            src.get(data);
            dst.position(dstPosition);
            dst.put(data);
        }
    }

    public static int moveBuffer(ByteBuffer data,
                          int src,
                          int dst,
                          int size) {

        // The move is clamped to the room left after both offsets. For example, capacity 1000, src
        // 100, dst 900 and size 300 give min(900, 100, 300) = 100 bytes.
        int srcSpace = data.capacity() - src;
        int dstSpace = data.capacity() - dst;

        int needMoveSize = Math.min(Math.min(dstSpace, srcSpace), size);
        // A move of zero length returns 0 before the direct check, so even a heap buffer gets 0
        // instead of -1 in that case.
        if (needMoveSize <= 0) {
            return 0;
        }
        if (!data.isDirect()) {
            return -1;
        }
        native_moveMemory(data, src, dst, needMoveSize);
        data.position(dst);
        return needMoveSize;
    }

    public static int zeroBuffer(ByteBuffer data, int position, int size) {
        // Clamped to the space after position. For example, capacity 64, position 60 and size 10
        // zero only 4 bytes.
        int spaceLeft = data.capacity() - position;
        int needMoveSize = Math.min(spaceLeft, size);
        if (needMoveSize <= 0) {
            return 0;
        }
        if (!data.isDirect()) {
            data.position(position);
            // A new Java byte array is all zeros, and put advances the position to position +
            // needMoveSize, as the direct path does.
            data.put(new byte[needMoveSize], 0, needMoveSize);
        } else {
            native_zeroMemory(data, position, needMoveSize);
            data.position(position + needMoveSize);
        }
        return needMoveSize;
    }

    private native static void native_copyMemory(ByteBuffer srcBuffer,
                                                 int srcIndex,
                                                 ByteBuffer dstBuffer,
                                                 int dstIndex,
                                                 int size);

    private native static void native_moveMemory(ByteBuffer data, int src, int dst, int size);

    private native static void native_zeroMemory(ByteBuffer data, int position, int size);
}
