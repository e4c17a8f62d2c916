/*
 * Declares five void event callbacks, most with long lists of primitive and string arguments.
 * BackgroundService implements them alongside ServiceCallbacks, and none hands a result back to
 * the caller.
 */
package com.alnera.video.vibe.app.core.service;

public interface ServiceEvents {
  void onEntry(float value, String first, String second, boolean enabled, String third, int count, double start, double end);

  void onTitleChanged(float value, String title, String subtitle, boolean enabled);

  void onMeasurement(long start, int first, boolean enabled, int second, double value, float low, float high, long end);

  void onTextUpdate(long time, float x, float y, boolean enabled, float scale, String text, boolean visible, double value);

  void onRangeChanged(int index, float start, float end, boolean enabled);
}
