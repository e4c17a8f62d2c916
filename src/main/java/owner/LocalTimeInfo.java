package owner;

/**
 * A float state as ViewUtils reads it: getFloatOrZero gives its value (0 without a state), and
 * findAndroidOwner hands back a layout node's owner when it is one.
 */
public class LocalTimeInfo {
    public float value;
}
