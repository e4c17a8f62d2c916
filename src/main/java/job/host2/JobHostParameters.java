/*
 * A Schedulable typed by its own parameter, adding no members.
 */
package job.host2;

import scheduler.Schedulable;

public interface JobHostParameters<JobHostParametersType> extends Schedulable<JobHostParametersType> {
}
