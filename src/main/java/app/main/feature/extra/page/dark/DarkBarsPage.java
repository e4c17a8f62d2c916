package app.main.feature.extra.page.dark;

/**
 * Marks a screen that uses dark (not light) status and navigation bars.
 */
public interface DarkBarsPage {
}
