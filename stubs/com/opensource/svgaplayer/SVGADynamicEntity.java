// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGADynamicEntity, the bitmaps a
// drawable shows in place of named images. Written from the callers in this tree.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGADynamicEntity {

    /** Bitmaps by image key; callers fill it as their image loads finish. */
    public final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public SVGADynamicEntity() {
    }
}
