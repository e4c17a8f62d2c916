package lifecycle;

/**
 * Manages one Destroyable at a time; bind hands over the object to manage.
 */
public interface Holder<K extends Destroyable> {

    /**
     * Binds the object to be managed.
     *
     * @param k the object to bind
     */
    void bind(K k);

}
