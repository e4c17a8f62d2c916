package billing.query;

/** What a job's run asks of its host next (finish, go async or delayed, wait for dependencies) and how a paused job resumes. */
public enum BillingManager
{
   Complete,
   GoAsync,
   GoDelay,
   GoWaitForDependencies,
   ResumeAsync,
   ResumeAsyncTimeOut,
   ResumeDelay,
   ResumeWaitForDependencies,
   TimedOut,
   /** A job's first run, scheduled when it starts (CleanupRunnable's start of a BaseJob). */
   Start
}
