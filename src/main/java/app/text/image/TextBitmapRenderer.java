package app.text.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import bitmaptext.ActionMessage;

import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;

import kotlin.jvm.functions.Function3;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import cache.key.Encoder;
import cache.key.Options;

import app.text.AppHelper;

public final class TextBitmapRenderer implements Encoder {
   public static Function3 renderer;

   // Builds the shape with the same packed corner radius on all four corners.
   public static final RoundRect createRadii(float left, float top, float right, float bottom, long cornerRadius) {
      // The high 32 bits hold the x radius float bits and the low 32 the y bits. RoundRect packs
      // them again into one corner radius used for all four corners.
      float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
      float radiusY = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL));
      return RoundRectKt.RoundRect(left, top, right, bottom, radiusX, radiusY);
   }

   // True when all corners share one radius whose x and y halves are equal.
   public static final boolean isUniform(RoundRect rect) {
      // Compose's RoundRect.isSimple: the top-left radius's x equals its y, and the other three
      // corners equal the top-left one.
      return RoundRectKt.isSimple(rect);
   }

   public static Bitmap drawTextBitmap(ActionMessage data) {
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      int width = data.width;
      int height = data.height;
      // Width and height must be positive, or createBitmap throws.
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      Canvas canvas = new Canvas(bitmap);
      Rect canvasDimensions = new Rect(0, 0, width, height);
      Rect textBounds = new Rect();
      TextPaint textPaint = new TextPaint();
      // Text starts at 80% of the bitmap height.
      textPaint.setTextSize((float) height * 0.8F);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setAntiAlias(true);
      if (data.weight == ActionMessage.FontWeight.BOLD) {
         // Style 1 is Typeface.BOLD.
         textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
      }

      textPaint.setColor(data.color);
      String text = data.text;
      float scale = 0.8F;
      // shrink the text until it fits the bitmap width
      while (scale > 0.1F) {
         textPaint.getTextBounds(text, 0, text.length(), textBounds);
         if (textBounds.width() <= canvasDimensions.width()) {
            break;
         }

         scale -= 0.1F;
         textPaint.setTextSize((float) height * scale);
      }

      Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
      // metrics.top is negative and bottom is positive, so this centres the glyph box vertically.
      // For example, top -40 and bottom 10 give centerY + 20 - 5 = centerY + 15.
      int baseline = canvasDimensions.centerY() - metrics.top / 2 - metrics.bottom / 2;
      canvas.drawText(text, (float) canvasDimensions.centerX(), (float) baseline, textPaint);
      return bitmap;
   }

   @Override
   public boolean encode(Object data, File file, Options options) {
      ByteBuffer buffer = (ByteBuffer) data;
      boolean written;
      try {
         com.bumptech.glide.util.ByteBufferUtil.toFile(buffer, file);
         written = true;
      } catch (IOException e) {
         if (Log.isLoggable(AppHelper.removeMarkers("Byt(eBu)ffe*rEn+cod,er"), 3)) {
            Log.d(AppHelper.removeMarkers("Byt(eBu)ffe*rEn+cod,er"), AppHelper.removeMarkers("Fai(led) to* wr+ite, da-ta"), e);
         }

         written = false;
      }

      return written;
   }

   public TextBitmapRenderer() {
   }

   public TextBitmapRenderer(int unused) {
   }
}
