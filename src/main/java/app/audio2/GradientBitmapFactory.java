/*
 * Builds a 100-by-1 ARGB bitmap filled with a horizontal linear gradient from a list of color
 * strings and their stop positions, and returns null when creating or drawing the bitmap throws.
 */
package app.audio2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * 负责创建渐变位图。
 */
public final class GradientBitmapFactory {

    public static final GradientBitmapFactory INSTANCE = new GradientBitmapFactory();

    /**
     * 按颜色列表与位置创建 100x1 的水平渐变位图，绘制失败时返回 null
     */
    public static Bitmap createGradientBitmap(List<String> colors, float[] stops) {
        ArrayList<Integer> parsedColors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
        for (String color : colors) {
            // Color.parseColor runs outside the try, so a malformed color string throws to the
            // caller instead of giving null.
            parsedColors.add(Integer.valueOf(Color.parseColor(color)));
        }
        int[] gradientColors = CollectionsKt.toIntArray(parsedColors);
        try {
            int width = 100;
            int height = 1;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats the end colors past both edges; a stops array whose length differs
            // from the color count makes this constructor throw, which ends in null.
            paint.setShader(new android.graphics.LinearGradient(
                    0, 0, (float) width, 0,
                    gradientColors,
                    stops,
                    android.graphics.Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
            return bitmap;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
