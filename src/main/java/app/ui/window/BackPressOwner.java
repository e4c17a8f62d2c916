package app.ui.window;

public interface BackPressOwner extends androidx.lifecycle.apd {
    /**
     * Implementers expose the dispatcher that back callbacks register with.
     */
    BackDispatcher getOnBackPressedDispatcher();
}
