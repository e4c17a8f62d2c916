// Stand-in for a shrunk class parked in AgentWeb's package (com.just.agentweb.iZ): an R8-outlined
// helper with no library counterpart, written from its one caller (an ImageDecoder header
// listener), which calls it when hardware bitmaps are allowed.
package com.just.agentweb;

import android.graphics.ImageDecoder;

public final class iZ {

    private iZ() {
    }

    /** Lets the decoder allocate a hardware bitmap. */
    public static void c1(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }
}
