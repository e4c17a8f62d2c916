package app.component;

/**
 * Something that holds the application component and hands it out.
 */
public interface ComponentProvider {
    Object getComponent();
}
