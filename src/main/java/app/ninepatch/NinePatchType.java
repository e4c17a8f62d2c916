package app.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import graphics.NinePatchFactory;

/**
 * What NinePatchResourceDecoder found a decoded image to be: NULL when the stream did not decode,
 * NinePatch for a bitmap with a compiled nine-patch chunk, RawNinePatch for a raw .9.png whose
 * one-pixel border marks the stretch areas, PlainImage for any other bitmap. createDrawable builds
 * the stretchable drawable of each kind through graphics.NinePatchFactory (the compiled chunk kept,
 * the raw border read and cut off, a plain bitmap stretched as a whole); NULL has no bitmap and
 * gives null.
 */
public enum NinePatchType {
    NULL,
    NinePatch,
    RawNinePatch,
    PlainImage;

    public NinePatchDrawable createDrawable(Resources resources, Bitmap bitmap) {
        if (this == NULL) {
            return null;
        }
        return NinePatchFactory.create(resources, bitmap);
    }
}
