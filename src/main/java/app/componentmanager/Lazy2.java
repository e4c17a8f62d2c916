package app.componentmanager;

/**
 * Holds the application component, built by its factory on the first get and reused afterwards.
 */
public final class Lazy2 {
    private final Factory2 factory;
    private final Object lock = new Object();
    private volatile Object component;

    public Lazy2(Factory2 factory) {
        this.factory = factory;
    }

    public Object get() {
        Object current = component;
        if (current == null) {
            synchronized (lock) {
                current = component;
                if (current == null) {
                    current = factory.buildComponent();
                    component = current;
                }
            }
        }
        return current;
    }
}
