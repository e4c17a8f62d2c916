/*
 * Thin wrappers over Android's LocaleList constructor and Html.fromHtml; the latter is called with
 * flags 0 and the given image getter and tag handler.
 */
package app.net;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import app.config9.HtmlTagHandler;

import java.util.Locale;

public final class HtmlLocaleUtils {
   public static LocaleList toLocaleList(Locale[] locales) {
      return new LocaleList(locales);
   }

   public static void warmUp() {
   }

   public static Spanned fromHtml(String source, Html.ImageGetter imageGetter, HtmlTagHandler tagHandler) {
      return Html.fromHtml(source, 0, imageGetter, tagHandler);
   }
}
