/*
 * Callbacks a display surface reports to: surface creation, change and destruction, orientation
 * and aspect-ratio changes, render start, each drawn frame, caption readiness and scale changes.
 * Every value arrives as a primitive or string argument, so an implementer needs no reference back
 * to the caller.
 */
package com.alnera.video.vibe.player2;

public interface DisplayListener {

	void onSurfaceCreated(int viewWidth, boolean visible, long createdAt, long updatedAt, boolean secure);

	void onSurfaceDestroyed();

	void onSurfaceChanged(float scale, long duration, boolean visible, double width,
					double height, long timestamp, int rotation, boolean hardware,
					double borderWidth);

	void onOrientationChanged(int from, int to, double angle, String appName,
			  int pid);

	void onRenderStart(String renderer, String state, boolean hw, double fps);

	void onFrameDrawn(long frameTime, String videoCodec, long sampleCount, int stride, int surfaceHeight, String eglVersion, long frameIndex, long sampleSize, float scale);

	void onAspectRatioChanged(float width, float height, int inset, float borderWidth);

	void onCaptionReady(String text, boolean isBold, float textSize,
			int textColor, String fontFamily, boolean isItalic,
			float letterSpacing, long durationMs, double volume);
	void onScaleChanged(boolean isTablet,
			long cpuCores,  double scaleX, double scaleY,
			float maxMemoryKB, float factor);
}
