package app.call.runtime;

/**
 * A camera that a {@link CameraSelector} chooses among. {@link CameraFilter}s narrow sets of
 * these; the selector hands the survivors back as CameraInfo. Its callers only hold and compare
 * them (set membership), so it declares no members of its own.
 */
public interface ImageSource {
}
