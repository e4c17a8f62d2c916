// Stand-in for the Kochava SDK 5.x (com.kochava.core.task.action.internal.TaskFailedException), which no registry serves.
package com.kochava.core.task.action.internal;

public final class TaskFailedException extends Exception {
    public TaskFailedException() {
        super();
    }

    public TaskFailedException(String message) {
        super(message);
    }

    public TaskFailedException(Throwable cause) {
        super(cause);
    }
}
