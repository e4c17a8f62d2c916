/*
 * Contract for a named profile that PrivacyManager merges: a sleep flag, keys, events and a JSON
 * form.
 */
package app.privacy;

import java.util.ArrayList;

import meltarex.JsonObjectWrapper;

public interface PrivacyProfile
{
    String getName();

    JsonObjectWrapper toBundle();

    boolean isSleep();

    ArrayList getEvents();

    ArrayList getKeys();
}
