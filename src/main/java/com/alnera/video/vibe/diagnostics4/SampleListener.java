/*
 * Callback contract: a sample value with its target and time, and a state change.
 */
package com.alnera.video.vibe.diagnostics4;

public interface SampleListener {

  public void onSample(float value, double targetValue, long time);
  public void onStateChanged(long unixTime, boolean useRealTimeSites, boolean limitToRealTimeS, boolean showSites, int timeFrame);
}
