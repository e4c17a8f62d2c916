package app.main.feature.content.screen.fullscreen;

/**
 * Marks a screen that app.ui6.BaseActivity lays out as a full-screen (tablet) page.
 */
public interface FullScreenPage {
}
