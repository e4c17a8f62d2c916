package app.componentmanager;

/**
 * Builds the application component.
 */
public interface Factory2 {
    Object buildComponent();
}
