package scheduler;

import java.util.List;

/**
 * Contract that the resolver needs from a candidate: id, completion, dependencies, runnable flag
 * and context attachment.
 */
public interface Schedulable<JobHostParametersType> {

    void setRunnable(boolean z);

    String getId();

    void attach(JobContext<JobHostParametersType> jobContext);

    boolean isCompleted();

    List<String> getDependencies();
}
