package lifecycle;

/**
 * Implemented by objects that a Holder manages; onDestroy runs when the object is torn down.
 */
public interface Destroyable<T> {

    /**
     * Called when the object is destroyed.
     */
    void onDestroy();

}
