package factory;

/**
 * A floating view placed inside a container the caller supplies, as its holders see it: shown,
 * hidden and asked whether it is showing.
 */
public interface FloatingContainerFactory {

    boolean isShowing();

    void show();

    void hide();
}
