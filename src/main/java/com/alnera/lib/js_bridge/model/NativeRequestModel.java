/*
 * Serializable mutable holder for a named request: a name, a data map and a one-argument callback
 * that takes a map. The getters cast the stored wildcard types to narrower ones without copying
 * them.
 */
package com.alnera.lib.js_bridge.model;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.Map;

public final class NativeRequestModel implements Serializable
{
    /**
     * callback and data stay null until set, while name starts from the AppHelper.removeMarkers
     * output.
     */
    private Function1<? super Map<String, ? extends Object>, Unit> callback;
    private String name = AppHelper.removeMarkers("");
    private Map<String, ? extends Object> data;

    public final Function1<Map<String, ? extends Object>, Unit> getCallback()
    {
        return (Function1<Map<String, ? extends Object>, Unit>) (Function1) this.callback;
    }

    public final void setCallback(Function1<? super Map<String, ? extends Object>, Unit> cb)
    {
        this.callback = cb;
    }

    public final Map<String, Object> getData()
    {
        return (Map<String, Object>) this.data;
    }

    public final void setData(Map<String, ? extends Object> newdata)
    {
        this.data = newdata;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String newname)
    {
        this.name = newname;
    }
}
