package lifecycle;

/**
 * A step's result as a packed status value, read back through timestamp().
 */
public interface Lifecycle {
    long timestamp();
}
