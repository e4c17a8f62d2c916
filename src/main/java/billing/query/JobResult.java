/*
 * An immutable JobOutcome holding a BillingManager state, untyped data and a delay in
 * milliseconds, with factories for the common results.
 */
package billing.query;

public final class JobResult<JobHostPostDataType>implements JobOutcome<JobHostPostDataType>
{

   public final BillingManager state;
   public final Object data;
   public final long delayMillis;
   /**
    * Delay -1 means none; handleResult only arms an async timeout when the delay is 0 or more.
    */
   public JobResult(final BillingManager state, final Object data, final long delayMillis)
   {
      this.state = state;
      this.data = data;
      this.delayMillis = delayMillis;
   }
   public static JobResult complete()
   {
      return new JobResult<>(BillingManager.Complete, null, -1);
   }
   public static JobResult completeWith(final Object data)
   {
      return new JobResult<>(BillingManager.Complete, data, -1);
   }
   /**
    * Negative delays are clamped to 0, so async results built here always arm a timeout. Example:
    * async(-5) stores 0 and the timeout is scheduled with no delay.
    */
   public static JobResult async(final long delay)
   {
      return new JobResult<>(BillingManager.GoAsync, null, Math.max(0, delay));
   }
   public static JobResult delayed(final long delay)
   {
      return new JobResult<>(BillingManager.GoDelay, null, Math.max(0, delay));
   }
   @Override
   public final long getDelayMillis()
   {
      return this.delayMillis;
   }
   @SuppressWarnings("unchecked")
   @Override
   public final JobHostPostDataType getData()
   {
      // Unchecked cast: data of the wrong type only fails as a ClassCastException where the caller
      // uses it.
      return (JobHostPostDataType)this.data;
   }
   @Override
   public final BillingManager getState()
   {
      return this.state;
   }
}
