package recorder;

/**
 * What a recorder's prepare and start hand back (RecorderBase passes on its subclass's result).
 * Its callers read no member of it, so it declares none.
 */
public interface ABTestRequest {
}
