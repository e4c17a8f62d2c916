package billing.query;

import scheduler.Schedulable;

/**
 * Contract for a scheduled job. BaseJob guards its state with one shared lock.
 */
public interface Job<JobHostParametersType>extends Schedulable<JobHostParametersType>
{

   boolean isPending();

   String getCacheKey();

   ActionMessage getType();
   /** Indicate that this job should wait for dependencies and will later resume. */
   void waitForDependencies();
   boolean isWaitingForDependencies();
   void start();
}
