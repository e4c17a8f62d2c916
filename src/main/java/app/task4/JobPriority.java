package app.task4;

/**
 * The thread a job's or task's work runs on. ManagedTask.start posts UI work to the UI handler and
 * Primary work to the primary handler, and submits any other (Worker, IO) to the shared executor;
 * TaskDispatcher keeps one pending list per value.
 * <p>
 * Nothing fixes the order of the values: they stand in the order ManagedTask.start tells them apart
 * (UI, Primary), then the executor ones in order of first use (Worker by the tracker jobs, IO by
 * ProfileLoader).
 * <p>
 * [ordered] is what TaskDispatcher.executeReady reads: an ordered value's tasks start one at a time,
 * in the order they were queued (only the head of its list may start, and it leaves the list when it
 * completes). The two handler values are ordered, as the one thread behind each runs its work in
 * turn anyway; the executor values start every queued task at once, on the pool's threads.
 */
public enum JobPriority
{
   UI(true),
   Primary(true),
   Worker(false),
   IO(false);

   public final boolean ordered;

   JobPriority(boolean ordered)
   {
      this.ordered = ordered;
   }
}
