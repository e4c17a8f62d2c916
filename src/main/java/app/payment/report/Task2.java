package app.payment.report;

/**
 * A step a pay channel runs once it is ready (see the channels' prepare/execute).
 */
public interface Task2 {
    void run();
}
