package billing.query;

import job.host.JobHostContract;

/**
 * The scheduler side a job holds: start it, submit and finish jobs, register running hosts.
 */
public interface JobRef<JobHostParametersType>
{
   void start();

   void submitJob(Job<JobHostParametersType> job);

   void registerListener(JobHostContract<JobHostParametersType> job);

   void finishJob(Job<JobHostParametersType> job);
}
