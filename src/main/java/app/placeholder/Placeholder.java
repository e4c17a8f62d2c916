package app.placeholder;

/**
 * Marker type with no abstract methods, worked out from its one implementer,
 * app.transport.PlaceholderImpl, whose comment says so: implementing it takes no members.
 */
public interface Placeholder {
}
