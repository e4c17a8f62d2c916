package billing.query;

/** The result of a job's execution */
@SuppressWarnings({"WeakerAccess", "unused"})
public interface JobOutcome<JobHostPostDataType>
{

   // Delay in milliseconds. A negative value means no async timeout.
   long getDelayMillis();
   JobHostPostDataType getData();
   BillingManager getState();
}
