package app.task4;

/**
 * ManagedTask casts every implementation to TaskDispatcher, so it must also be one.
 */
public interface TaskEnvironment {
}
