package app.main.feature.content.screen.tracked;

/**
 * Marks a screen whose default tab app.ui6.BaseActivity records when it is created.
 */
public interface TrackedPage {
}
