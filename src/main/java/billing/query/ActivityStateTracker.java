package billing.query;

/** The run state of a job. */
public enum ActivityStateTracker
{
   Pending,
   Running,
   RunningDelay,
   RunningAsync,
   RunningWaitForDependencies,
   Complete
}
