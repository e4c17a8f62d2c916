package app.task4;

/**
 * Where a ManagedTask stands: Pending until it is started (and again after a cancel), Queued or
 * Delayed while it waits on its handler, Started while its work runs, Completed once it finished.
 * ManagedTask reads and writes it under its state lock.
 * <p>
 * Worked out from ManagedTask, its only user; the values stand in the order a task moves through
 * them.
 */
public enum TaskState
{
   Pending,
   Queued,
   Delayed,
   Started,
   Completed
}
