/*
 * Static helpers that build log and message text with StringBuilder, passing chosen string
 * arguments through AppHelper.removeMarkers, and hand finished text to a logger. One helper
 * instead looks up a ViewTranslationCallback by reflection and caches it. Which arguments get
 * cleaned differs from helper to helper, so check each one before reusing it.
 */
package app.jsbridge.commands;

import app.audio2.Logger;

import bridge.LogFacade;

import app.reflect.AttachJson;

import app.text.AppHelper;


import android.view.translation.ViewTranslationCallback;

import java.util.ArrayList;
import java.util.Map;

public final class BridgeLogHelper {
   /**
    * Only segment is cleaned; tail and the prefix character are appended verbatim.
    */
   public static void appendSegment(StringBuilder sb, String tail, char prefix, String segment) {
      sb.append(tail).append(prefix).append(AppHelper.removeMarkers(segment));
   }

   /**
    * Stores code under the uncleaned tag, then returns the cleaned text, which has nothing to do
    * with the map.
    */
   public static String recordCode(int code, AttachJson attachMap, String tag, String text) {
      attachMap.put(tag, code);
      return AppHelper.removeMarkers(text);
   }

   /**
    * Returns the builder's whole contents, including anything it already held before this call.
    */
   public static String appendLong(String prefix, StringBuilder sb, long value) {
      return sb.append(AppHelper.removeMarkers(prefix)).append(value).toString();
   }

   /**
    * The one ViewTranslationCallback of the libraries: Compose's stateless
    * AndroidComposeViewTranslationCallback (ui-android 1.7.0: a Kotlin object, its INSTANCE). The
    * class is package-private, so it is reached through reflection, once.
    */
   public static ViewTranslationCallback getTranslationCallback() {
      // A failed lookup throws below and leaves the field null, so the next call tries again;
      // after one success the cached value is returned.
      if (translationCallback == null) {
         try {
            java.lang.reflect.Field instance = Class.forName("androidx.compose.ui.platform.AndroidComposeViewTranslationCallback").getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            translationCallback = (ViewTranslationCallback) instance.get(null);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
      }
      return translationCallback;
   }

   private static ViewTranslationCallback translationCallback;

   public static String concatPair(StringBuilder sb, String left, String right) {
      sb.append(left).append(right);
      return sb.toString();
   }

   /**
    * Adds the builder's full text to bucket and returns a fresh empty builder; the builder passed
    * in keeps its old contents, so callers must continue with the returned one.
    */
   public static StringBuilder appendBoolean(StringBuilder sb, boolean value, ArrayList bucket) {
      sb.append(value);
      bucket.add(sb.toString());
      return new StringBuilder();
   }

   public static void appendPair(String label, StringBuilder sb, String value) {
      sb.append(AppHelper.removeMarkers(label)).append(AppHelper.removeMarkers(value));
   }

   public static void logError(String prefix, StringBuilder sb, Throwable e, Logger logger, String tag) {
      sb.append(AppHelper.removeMarkers(prefix)).append(e);
      logger.e(tag, sb.toString());
   }

   /**
    * Unlike most helpers here, the prefix is not cleaned; the map is appended through its toString
    * and logged at debug level.
    */
   public static void logMap(String prefix, Map map, LogFacade logger, String tag) {
      StringBuilder sb = new StringBuilder(prefix);
      sb = sb.append(map);
      logger.d(tag, sb.toString());
   }

}
