/*
 * Fetches a TaskGroup member for a given Timestamp and can be closed.
 */
package flow;

import app.time.Timestamp;
import handler.TaskGroup;

public interface Source2 {
    void close();

    TaskGroup.GroupMember fetch(Timestamp timestamp);
}
