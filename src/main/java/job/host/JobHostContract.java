/*
 * Host contract that adds nothing beyond Schedulable for its parameter type.
 */
package job.host;

import scheduler.Schedulable;

public interface JobHostContract<JobHostParametersType> extends Schedulable<JobHostParametersType> {
}
