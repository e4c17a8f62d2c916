/*
 * Declares eight void callbacks that take primitives or strings. BackgroundService implements them
 * together with ServiceEvents, so handlers return nothing to their caller.
 */
package com.alnera.video.vibe.app.core.service;

public interface ServiceCallbacks {
  void onIndexedValue(int index, boolean enabled, double value);

  void onScale(float scale, double value, int first, int second);

  void onSelection(int position, boolean selected, boolean checked);

  void onLabelChanged(int index, float start, String label, float end);

  void onRefresh();

  void onToggle(boolean enabled, long time, String message);

  void onReset();

  void onTimedValue(long time, double value);
}
