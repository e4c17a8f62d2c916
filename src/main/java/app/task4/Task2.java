package app.task4;

/**
 * Interface to work with a specific task
 */
public interface Task2 {

    /**
     * Whether or not the task is queued for execution.
     *
     * @return `true` if currently queued
     */
    boolean isQueued();

    /**
     * Starts the task if it is queued.
     */
    void start();
}
