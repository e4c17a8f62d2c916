package graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a NinePatchDrawable from a loaded bitmap: a compiled nine-patch keeps its chunk; a raw
 * .9.png has its one-pixel border read for the stretch areas and cut off; any other bitmap
 * stretches as a whole.
 */
public final class NinePatchFactory {
    private static final int NO_COLOR = 0x00000001;

    private NinePatchFactory() {
    }

    public static NinePatchDrawable create(Context context, Bitmap bitmap) {
        return create(context.getResources(), bitmap);
    }

    /** The same drawable, built with [resources] (what a Glide decoder holds instead of a context). */
    public static NinePatchDrawable create(Resources resources, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
        }
        Bitmap content = bitmap;
        List<Integer> xDivs;
        List<Integer> yDivs;
        if (isRawNinePatch(bitmap)) {
            xDivs = stretchDivs(bitmap, true);
            yDivs = stretchDivs(bitmap, false);
            content = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
        } else {
            xDivs = new ArrayList<>();
            yDivs = new ArrayList<>();
        }
        if (xDivs.isEmpty()) {
            xDivs.add(0);
            xDivs.add(content.getWidth());
        }
        if (yDivs.isEmpty()) {
            yDivs.add(0);
            yDivs.add(content.getHeight());
        }
        return new NinePatchDrawable(resources, content, buildChunk(xDivs, yDivs), new Rect(), null);
    }

    /** True when the border holds only transparent or opaque black pixels, with some black on the top and left edges. */
    public static boolean isRawNinePatch(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return false;
        }
        boolean topMarked = false;
        boolean leftMarked = false;
        for (int x = 0; x < width; x++) {
            int top = bitmap.getPixel(x, 0);
            int bottom = bitmap.getPixel(x, height - 1);
            if (!isBorderPixel(top) || !isBorderPixel(bottom)) {
                return false;
            }
            topMarked |= top == Color.BLACK;
        }
        for (int y = 0; y < height; y++) {
            int left = bitmap.getPixel(0, y);
            int right = bitmap.getPixel(width - 1, y);
            if (!isBorderPixel(left) || !isBorderPixel(right)) {
                return false;
            }
            leftMarked |= left == Color.BLACK;
        }
        return topMarked && leftMarked;
    }

    private static boolean isBorderPixel(int pixel) {
        return pixel == Color.BLACK || Color.alpha(pixel) == 0;
    }

    /** Start and end of each black run on the top edge (horizontal) or left edge, in content coordinates. */
    private static List<Integer> stretchDivs(Bitmap bitmap, boolean horizontal) {
        List<Integer> divs = new ArrayList<>();
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        boolean inRun = false;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? bitmap.getPixel(i + 1, 0) : bitmap.getPixel(0, i + 1);
            boolean black = pixel == Color.BLACK;
            if (black != inRun) {
                divs.add(i);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length);
        }
        return divs;
    }

    /** Serialises the stretch areas in the platform's nine-patch chunk layout. */
    private static byte[] buildChunk(List<Integer> xDivs, List<Integer> yDivs) {
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 * 7 + 4 * xDivs.size() + 4 * yDivs.size() + 4 * colors)
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        for (int div : xDivs) {
            buffer.putInt(div);
        }
        for (int div : yDivs) {
            buffer.putInt(div);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
