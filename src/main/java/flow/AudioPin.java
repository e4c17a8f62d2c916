package flow;

/**
 * A pin's packet allocator: hands out packets while it is running.
 */
public interface AudioPin extends Pipeline {
}
