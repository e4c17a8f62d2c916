/*
 * Privacy profile holding a name, a sleep flag, payload strings and key strings. getEvents turns
 * the payloads into EventType values and toBundle writes all four fields to JSON. equals compares
 * the four fields one by one, while hashCode hashes the JSON text from toBundle.
 */
package app.privacy;

import java.util.ArrayList;
import java.util.Arrays;

import app.state2.EventType;
import app.text.AppHelper;
import meltarex.JsonObjectWrapper;
import ui.popup2.CommonUtils;

public final class PrivacyConfig implements PrivacyProfile
{
    public final String name;

    public final boolean sleep;

    public final String[] payloads;

    public final String[] keys;

    @Override
    public final String getName()
    {
        return name;
    }
    @Override
    public final boolean isSleep()
    {
        return sleep;
    }
    @Override
    public final ArrayList getKeys()
    {
        // Copies keys into a new list, so callers can change the list without touching the array.
        return new ArrayList<>(Arrays.asList(keys));
    }
    @Override
    public final JsonObjectWrapper toBundle()
    {
        final JsonObjectWrapper o = JsonObjectWrapper.empty();
        o.putString(AppHelper.removeMarkers("nam(e"), name);
        o.putBoolean(AppHelper.removeMarkers("sle(ep"), sleep);
        o.putArray(AppHelper.removeMarkers("pay(loa)ds"), CommonUtils.newJsonArray(payloads));
        o.putArray(AppHelper.removeMarkers("key(s"), CommonUtils.newJsonArray(keys));
        return o;
    }
    @Override
    public final ArrayList getEvents()
    {
        final ArrayList r = new ArrayList<>();
        // Payloads that EventType.fromKey does not recognise come back null and are skipped. The
        // result can therefore be shorter than payloads, keeps their order and keeps duplicates.
        for (String payload : payloads)
        {
            final EventType impl = EventType.fromKey(payload);
            if (impl == null)
            {
                continue;
            }
            r.add(impl);
        }
        return r;
    }
    @Override
    public final synchronized boolean equals(Object o)
    {
        boolean result = true;
        if (this != o)
        {
            result = false;
            // Requires the exact class, so null and objects of any other type are unequal.
            if (o != null && PrivacyConfig.class == o.getClass())
            {
                final PrivacyConfig that = (PrivacyConfig)o;
                if (sleep != that.sleep)
                {
                    result = false;
                }
                else if (!name.equals(that.name))
                {
                    result = false;
                }
                else if (!Arrays.equals(payloads, that.payloads))
                {
                    result = false;
                }
                else
                {
                    result = Arrays.equals(keys, that.keys);
                }
            }
        }
        return result;
    }
    @Override
    public final synchronized int hashCode()
    {
        // The hash comes from the JSON text of toBundle, so it covers the same four fields that
        // equals compares.
        final JsonObjectWrapper json = this.toBundle();
        return json.toString().hashCode();
    }
    public PrivacyConfig(String n, boolean sl, String[] p, String[] k)
    {
        name = n;
        sleep = sl;
        // The arrays are stored as passed, without copying, and equals, hashCode and the getters
        // read their current contents.
        payloads = p;
        keys = k;
    }
    public PrivacyConfig()
    {
        // Empty profile with no payloads, no keys and sleep off.
        name = AppHelper.removeMarkers("");
        sleep = false;
        payloads = new String[0];
        keys = new String[0];
    }
}
