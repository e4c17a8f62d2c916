package app.live.command;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;

import org.junit.Test;

/** Equal free-call notifications hash alike, so they can be kept in a hash set. */
public class EmptyNotificationCmdTest {

    @Test
    public void equalInstancesHashAlike() {
        EmptyNotificationCmd first = new EmptyNotificationCmd();
        EmptyNotificationCmd second = new EmptyNotificationCmd();
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        HashSet<EmptyNotificationCmd> set = new HashSet<>();
        set.add(first);
        set.add(second);
        assertEquals(1, set.size());
    }
}
