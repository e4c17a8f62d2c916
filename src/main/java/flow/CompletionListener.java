package flow;

/**
 * Told once when a piece of work completes.
 */
public interface CompletionListener extends camera.CompletionListener {
}
