/*
 * Declares nine void callbacks for view events: title, focus, overlay shown and hidden, reset,
 * size, layout, label and scale. PlayerActivity implements every one and ignores their arguments,
 * running fixed helper sequences instead.
 */
package com.alnera.video.vibe.player;

/**
 * Interface for view events.
 */
public interface ViewEventListener {
    void onTitleChanged(String title, String subtitle);

    void onFocusChanged(int height, String hdr, float fontSize, long topMargin, float maxHeight);

    void onOverlayShown(boolean animated, String title, double topH, double safeBot, int barWidth, float textSize);

    /**
     * This takes eight parameters. The implementation reads none of them and runs reportError,
     * setupCheckBoxes and emptyHook.
     */
    void onOverlayHidden(double safeAreaTopDiff, String topInset, boolean top, boolean bottom, int leftInset, boolean resign, boolean safeBottom, String safeInsetsStr);

    void onViewReset();

    void onSizeChanged(float screenHeight, float insetsChangeMask, double appearanceUpdateMask, double x, String originalId, boolean eventSnapshot, float lockToPortrait, int optionsData);

    void onLayoutChanged(float screenWidth, long appearanceUpdateMask, int style, double width, double height, String lockToPortraitInt);

    void onLabelChanged(String label);

    void onScaleChanged(double scale);
}
