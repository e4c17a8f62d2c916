package queue;

/**
 * What changed in an event queue, as passed to its listeners.
 */
public enum QueueAction {
    Add,
    Update,
    UpdateAll,
    Remove,
    RemoveAll
}
