package app.task4;

/**
 * The thread a job's or task's work runs on. ManagedTask.start posts UI work to the UI handler and
 * Primary work to the primary handler, and submits any other (Worker, IO) to the shared executor;
 * TaskDispatcher keeps one pending list per value.
 * <p>
 * Nothing fixes the order of the values: they stand in the order ManagedTask.start tells them apart
 * (UI, Primary), then the executor ones in order of first use (Worker by the tracker jobs, IO by
 * ProfileLoader).
 */
public enum JobPriority
{
   UI,
   Primary,
   Worker,
   IO
}
